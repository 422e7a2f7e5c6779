/*
 * A full-screen singer picker that fetches hot search tags and then the singer list, with the two
 * requests run in sequence. Singers are sorted by the uppercase first letter of their pinyin, and
 * a hot-search header row is placed in front. The list is shown in a sectioned RecyclerView with a
 * side letter index and a search box. Views are bound only when the singer request returns, so
 * updateSingerList can count on the adapter and decorations existing. A tap on a singer goes to a
 * static listener set through start, and submitting a search opens SearchActivity.
 */
package com.quatatec.get.voice.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.view.citypicker.view.SideIndexBar;
import com.quatatec.get.voice.activity.SearchActivity;
import com.quatatec.get.voice.bean.HotSearchBean;
import com.quatatec.get.voice.bean.SingerBean;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.StatusBarUtils;
import app.chat.PinyinUtils;
import app.chat.RoutedPage;
import app.chat.EventMessage;
import app.chat.ParamsBuilder;
import app.chat.KeyboardUtils;
import app.chat.ToastUtils;
import app.chat.SingerListAdapter;
import app.chat.OnSingerClickListener;
import app.chat.OnSingerSelectListener;
import app.chat.SectionDividerDecoration;
import app.chat.SectionHeaderDecoration;

@RoutedPage
public class CityPickerDialogFragment extends BaseAppActivity implements TextWatcher, View.OnClickListener, SideIndexBar.OnIndexChangedListener, OnSingerClickListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SingerListAdapter adapter;

    private View emptyView;
    private EditText searchBox;
    private TextView cancelView;
    private ImageView clearAllView;
    private SideIndexBar sideIndexBar;
    private TextView overlayView;
    private boolean isSearching = false;


    /**
     * Static, so it is shared by every instance; each start call replaces it and finish clears
     * it.
     */
    private static OnSingerSelectListener sCallback;
    private int animStyleResId = R.style.DefaultCityPickerAnimation;
    /**
     * After updateSingerList, both fields refer to the same list object, whose first element is
     * the hot-search header.
     */
    private List<SingerBean> singerList , displayList;
    /**
     * An empty list from loadData until the hot-search request succeeds; on failure it stays
     * empty.
     */
    private List<HotSearchBean.HotSearchItem> hotSearchList;
    private int fromPage;

    /**
     * The listener is stored before startActivity so it is in place before the new screen can
     * report a click.
     */
    public static void start(Context context, boolean enable, OnSingerSelectListener singerSelectListener,int fromPage) {
        Intent intent = new Intent(context, CityPickerDialogFragment.class);
        intent.putExtra("cp_enable_anim", enable);
        intent.putExtra("fromPage", fromPage);
        setCallback(singerSelectListener);
        context.startActivity(intent);
    }

    @Override
    public void initVariable(Intent intent) {
        fromPage = intent.getIntExtra("fromPage",0);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cp_dialog_city_picker;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {
        // Created before the request so the adapter later receives a list even when the hot-search
        // call fails.
        hotSearchList = new ArrayList<>();
        loadHotSearch();
    }

    /**
     * Runs once per load, from either outcome of loadSingerList. It adds SectionHeaderDecoration
     * at index 0 and SectionDividerDecoration at index 1; updateSingerList casts decoration 0, so
     * this order must hold.
     */
    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.cp_city_recyclerview);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SectionHeaderDecoration(this, singerList), 0);
        recyclerView.addItemDecoration(new SectionDividerDecoration(this), 1);
        // On the first load singerList is still null here; the real list reaches the adapter and
        // the header decoration in updateSingerList, which runs right after.
        adapter = new SingerListAdapter(this, singerList,hotSearchList,fromPage);
        adapter.setOnSingerClickListener(this);
        adapter.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.cp_empty_view);

        overlayView = (TextView) findViewById(R.id.cp_overlay);
        sideIndexBar = (SideIndexBar) findViewById(R.id.cp_side_index_bar);
        sideIndexBar.setNavigationBarHeight(StatusBarUtils.getNavigationBarHeight());
        sideIndexBar.setOverlayTextView(overlayView).setOnIndexChangedListener(this);

        searchBox = (EditText) findViewById(R.id.cp_search_box);
        searchBox.addTextChangedListener(this);
        cancelView = (TextView) findViewById(R.id.cp_cancel);
        clearAllView = (ImageView) findViewById(R.id.cp_clear_all);
        cancelView.setOnClickListener(this);
        clearAllView.setOnClickListener(this);

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the EditText's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    String keyWord = searchBox.getText().toString().trim();
                    // Whitespace-only input trims to empty and only shows a toast.
                    if(TextUtils.isEmpty(keyWord)){
                        ToastUtils.show("请输入搜索内容");
                    }else{
                        KeyboardUtils.hideSoftInput(searchBox);
                        startActivity(new Intent(CityPickerDialogFragment.this, SearchActivity.class)
                                .putExtra("SEARCH_TITLE_KEY",keyWord)
                                .putExtra("fromPage",fromPage)
                                .putExtra("SEARCH_TYPE",2));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Inserts a HotSearchBean at index 0 of the given list itself, so that list must allow
     * insertion and every singer's position shifts by one: sorted [A1, B1] becomes [hot, A1, B1].
     * The same list then goes to the header decoration and the adapter.
     */
    private void updateSingerList(List<SingerBean> singerList){
        this.singerList = singerList;
        HotSearchBean hotSearch = new HotSearchBean("热门搜索");
        this.singerList.add(0,hotSearch);
        displayList = this.singerList;
        //更新数据
        SectionHeaderDecoration itemDecoration = (SectionHeaderDecoration)
                recyclerView.getItemDecorationAt(0);
        // The cast above assumes bindViews has already run and placed the header decoration at
        // index 0.
        itemDecoration.setSingers(displayList);
        adapter.setSingers(displayList);
    }


    /**
     * Both outcomes continue to loadSingerList, so the hot tags are settled before the views are
     * bound, and a failed tag request still shows the singers.
     */
    public void loadHotSearch(){
        HttpHelper.execute(this,
                EHttp.create(HttpApi.class).getHotSearchList(),
                new ApiCallback<List<HotSearchBean.HotSearchItem>>() {
                    @Override
                    public void onSuccess(List<HotSearchBean.HotSearchItem> searchTags) {
                        hotSearchList = searchTags;
                        loadSingerList();
                    }

                    @Override
                    public void onFailure(ApiException e, String bizCode, String msg) {
                        loadSingerList();
                    }
                });
    }


    public void loadSingerList(){
        // The body carries a single name pair with an empty value, sent as JSON.
        String jsonParams = ParamsBuilder.buildJson(
                Pair.create("name",""));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        HttpHelper.execute(this,
                EHttp.create(HttpApi.class).getSingerList(body),
                new ApiCallback<List<SingerBean>>() {
            @Override
            public void onSuccess(List<SingerBean> peddles) {
                // Sorting happens before the header row is inserted, so the header stays first.
                // Collections.sort is stable, so singers with the same initial keep the server's
                // order.
                Collections.sort(peddles, new SingerNameComparator());
                bindViews();
                updateSingerList(peddles);
            }

            @Override
            public void onFailure(ApiException e, String bizCode, String msg) {
                bindViews();
                // A fresh ArrayList keeps the insertion in updateSingerList working, so a failed
                // request shows only the hot-search header.
                updateSingerList(new ArrayList<SingerBean>());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear button is visible only while the box has text.
        if (TextUtils.isEmpty(editable.toString())) {
            clearAllView.setVisibility(View.GONE);
        } else {
            clearAllView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cp_cancel) {
            this.finish();
        } else if (id == R.id.cp_clear_all) {
            // Setting empty text triggers afterTextChanged, which hides the clear button.
            searchBox.setText("");
        }
    }

    @Override
    public void onIndexChanged(String letter, int position) {
        // Scrolling is left to the adapter by section letter; the position argument is not used.
        this.adapter.scrollToSection(letter);
    }

    @Override
    public void onSingerClick(int position,SingerBean singer) {
        // The listener may be absent if the screen was opened without start.
        if (null != sCallback) {
            sCallback.onSingerSelected(position,singer);
        }
    }

    public static void setCallback(OnSingerSelectListener callback) {
        CityPickerDialogFragment.sCallback = callback;
    }

    /**
     * 按歌手名首字母拼音排序
     */
    class SingerNameComparator implements Comparator<SingerBean> {
        @Override
        public int compare(SingerBean lhs, SingerBean rhs) {
            return compareNames(lhs, rhs);
        }

        /**
         * Compares only the first letter of each name's pinyin. A first character whose pinyin is
         * "zhang" gives "Z", and two names starting with Z compare equal whatever follows. Names
         * must be non-null and keep at least one character once spaces are removed, and toPinyin
         * must return a non-empty string, or charAt/substring throws.
         */
        private int compareNames(SingerBean lhs, SingerBean rhs) {
            String a = PinyinUtils.toPinyin(lhs.getName().replace(" ","").charAt(0)).substring(0, 1).toUpperCase();
            // Unlike the left side, this one also trims other leading whitespace, such as tabs,
            // after the spaces are removed.
            String b = PinyinUtils.toPinyin(rhs.getName().replace(" ","").trim().charAt(0)).substring(0, 1).toUpperCase();

            // 相等为0
            // 大于为正
            // 小于为负
            int flags = a.compareTo(b);

            return flags;
        }
    }

    @Override
    public void finish() {
        sCallback = null;
        super.finish();
        // Uses the cp_push_bottom_out exit animation and no enter animation for the screen
        // revealed underneath.
        overridePendingTransition(0, R.anim.cp_push_bottom_out);
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Event code 10006 closes the picker from elsewhere in the app.
        if(event.getCode() == 10006){
            this.finish();
        }
    }
}
