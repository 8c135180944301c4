/*
 * Lists the phrase categories. getData runs ServerDataController on the thread pool, and its
 * result arrives as a WebserviceMess through the handler field. The handler applies each
 * category's bookmark state through BookMarkDB and builds a CategoryAdapter whose test clicks
 * reach onClickTest, which opens TestActivity for that category. Once data is loaded, onResume
 * re-applies the bookmark state and redraws the list.
 */
package com.jalnotia.learnthai.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.jalnotia.learnthai.R;
import com.jalnotia.learnthai.TestActivity;
import com.jalnotia.learnthai.adapter.CategoryAdapter;
import com.jalnotia.learnthai.common.Def;
import com.jalnotia.learnthai.controller.ServerDataController;
import com.jalnotia.learnthai.database.BookMarkDB;
import com.jalnotia.learnthai.entry.GeneralEntry;
import com.jalnotia.learnthai.interfaceobject.OnClickItemCategory;

import mivavo.lib.common.AdsUtil;
import mivavo.lib.common.UtilFunction;
import mivavo.lib.common.WebserviceMess;

import java.util.ArrayList;

public class PhraseFragment extends Fragment implements OnClickItemCategory {
    private View fragment;
    CategoryAdapter adapter;
    ArrayList<GeneralEntry> lstcategory;

    GeneralEntry Entry = new GeneralEntry();
    Toolbar toolbar;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment = inflater.inflate(R.layout.fragment_phrase, container, false);
        // The toolbar belongs to the host activity's layout, so that activity must contain
        // R.id.toolbar.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.phrase_1000));
        listView = (ListView) fragment.findViewById(R.id.listcategory);
        getData();
        AdsUtil.addAdMod(getActivity(), (ViewGroup) fragment.findViewById(R.id.lnAdmob));
        return fragment;
    }

    private void getData() {
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(Def.MESS_ID_GET_LIST_CATEGORY);
        // The controller is given the handler below along with the message id that selects the
        // category list.
        ServerDataController controller = new ServerDataController(getActivity(), handler, mess);
        controller.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The fade-in runs before any check, so the list becomes visible even when the result
            // is null or empty.
            UtilFunction.fadeInView(listView, 400);
            WebserviceMess data = (WebserviceMess) msg.obj;
            if (data == null)
                return false;
            lstcategory = (ArrayList<GeneralEntry>) data.getData();
            if (lstcategory == null || lstcategory.size() == 0)
                return false;
            //set bookmark
            if (getActivity() == null || !isAdded())
                return false;
            BookMarkDB bookMarkDB = new BookMarkDB(getActivity());
            bookMarkDB.setCategoryBookMark(lstcategory);
            adapter = new CategoryAdapter(getActivity(), lstcategory);
            adapter.setOnClickItemCategory(PhraseFragment.this);
            listView.setAdapter(adapter);
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        // Both stay null until the first result is handled, so nothing is refreshed before then.
        if (adapter != null && lstcategory != null) {
            BookMarkDB bookMarkDB = new BookMarkDB(getActivity());
            bookMarkDB.setCategoryBookMark(lstcategory);
            adapter.setData(lstcategory);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickTest(int position) {
        // position indexes lstcategory, the same list the adapter was built from.
        Intent intent = new Intent(getActivity(),TestActivity.class);
        intent.putExtra("EXTRA_CATEFORY_ENTRY",lstcategory.get(position));
        startActivity(intent);
    }
}
