/*
 * Searches the current user's contacts for a typed key and lists the matches with dividers.
 * initView closes the screen at once if either the current user data or the app's WeChat data is
 * missing; otherwise it starts with an empty list. doSearch takes a View, as a click handler does,
 * filters the contacts held in AppData, and replaces the adapter's list.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pribevel.wechatrestore.core.beans.tables.RContact;
import com.pribevel.wechatrestore.ui.AppData;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.adapters.ContactAdatper;
import com.pribevel.wechatrestore.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchContactActivity extends BaseActivity {
  RecyclerView lvContact;
  EditText etSearchKey;

  ContactAdatper contactAdatper;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search_contact;
  }

  @Override
  protected void initView() {
    // doSearch reads the current user's contacts without a null check, so this early exit protects
    // it.
    if (AppData.getCurrentUserData() == null || AppData.getWxData() == null) {
      finish();
      return;
    }
    setToolbarLeftIcon(R.drawable.ic_arrow_back_white);

    lvContact = findViewById(R.id.lvContact);
    etSearchKey = findViewById(R.id.etSearchKey);
    contactAdatper = new ContactAdatper(this, new ArrayList());

    lvContact.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    lvContact.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    lvContact.setAdapter(contactAdatper);

    contactAdatper.notifyDataSetChanged();
  }

  public void doSearch(View view) {
    // Trimming makes a key of only spaces count as empty, which clears the results instead of
    // searching.
    String key = etSearchKey.getText().toString().trim();
    if (TextUtils.isEmpty(key)) {
      contactAdatper.setrContacts(new ArrayList());
      contactAdatper.notifyDataSetChanged();
    } else {
      // A contact matches when the key is a case-sensitive substring of its nickname, remark or
      // username. For the key li, a nickname Ali matches but Lily does not.
      List<RContact> contacts = ListUtil.findAll(AppData.getCurrentUserData().getrContacts().values(), c -> {
        return c.getNickname().contains(key) || c.getConRemark().contains(key) || c.getUsername().contains(key);
      });
      contactAdatper.setrContacts(contacts);
      contactAdatper.notifyDataSetChanged();
    }
  }
}
