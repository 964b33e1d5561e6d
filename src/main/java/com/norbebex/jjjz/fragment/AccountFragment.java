/*
 * Inflates the list layout and shows, through AccountListAdapter, the AccountModel list stored
 * under "list" in its arguments. The arguments must be set with that key before the view is made.
 */
package com.norbebex.jjjz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbebex.jjjz.R;
import com.norbebex.jjjz.adapter.AccountListAdapter;
import com.norbebex.jjjz.model.AccountModel;

import java.util.ArrayList;

/**
 * Lists the records of its "list" argument.
 */
public class AccountFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chaxun, container, false);
		// The records arrive through the Parcelable form of AccountModel.
		ArrayList<AccountModel> list = getArguments().getParcelableArrayList("list");
		((ListView) view.findViewById(R.id.accountfragment_listview))
				.setAdapter(new AccountListAdapter(getActivity(), list));
		return view;
	}
}
