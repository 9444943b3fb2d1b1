/*
 * Builds the contacts tab: inflates its layout, fills a vertical, divided list from the current
 * user's contact map and opens the contact search screen from the search button. All setup happens
 * once, in onCreateView, and nothing here refreshes the list later.
 */
package com.pribevel.wechatrestore.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevel.wechatrestore.ui.AppData;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.activities.SearchContactActivity;
import com.pribevel.wechatrestore.ui.adapters.ContactAdatper;

public class AddressBookFragment extends BaseFragment {

    private View rootView;
    private RecyclerView lvContact;
    ContactAdatper contactAdatper;
    private TextView tvbtnSearch;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_address_book, null, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        lvContact = rootView.findViewById(R.id.lvContact);
        tvbtnSearch = rootView.findViewById(R.id.tvbtnSearch);
        // Needs AppData to hold the current user's data already; rows come from the contact map's
        // values in its iteration order.
        contactAdatper = new ContactAdatper(getContext(), AppData.getCurrentUserData().getrContacts().values());
        lvContact.setAdapter(contactAdatper);
        lvContact.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        lvContact.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Goes through BaseFragment.goActivity, so a tap after the fragment is detached does
        // nothing.
        tvbtnSearch.setOnClickListener(v -> {
            goActivity(SearchContactActivity.class);
        });
    }


}
