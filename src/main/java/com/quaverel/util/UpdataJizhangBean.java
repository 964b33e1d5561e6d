/*
 * Carries a single boolean, isIn, fixed at construction and read through isIn().
 */
package com.quaverel.util;

/**
 * 更新记账界面的事件
 */
public class UpdataJizhangBean {
  private boolean isIn;

  public UpdataJizhangBean(boolean isIn) {
    this.isIn = isIn;
  }

  public boolean isIn() {
    return isIn;
  }
}
