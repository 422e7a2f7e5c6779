/*
 * A search bar widget inflated from a layout, wiring an edit text, a right-hand text button and a
 * delete icon to a single SearchMenuListener. A search fires either from the keyboard's search
 * action or from tapping the right text, and both report the trimmed text through onSearch. Every
 * edit reports the raw text through onTextChanged and toggles the delete icon, while tapping the
 * icon empties the field and reports onTextCleared. The listener is null-checked before each
 * callback, so events before setOnSearchMenuListener are dropped.
 */
package com.quatatec.commonservice.widget;

import com.quatatec.getting.R;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


public class CommonSearchView extends FrameLayout implements TextWatcher, View.OnClickListener {

    /**
     * Kept so hideKeyboard can reach the input method service after construction.
     */
    private Context context;
    private EditText searchEditText;
    private SearchMenuListener menuListener;
    private TextView rightTextView;
    private ImageView deleteImage;

    public CommonSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView must run first because initListeners attaches to the views found during
        // inflation; in the other order those fields would still be null.
        initView(context);
        initListeners();
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_search, this);
        searchEditText = (EditText) view.findViewById(R.id.txt_search);
        rightTextView = (TextView) view.findViewById(R.id.txt_right);
        deleteImage = (ImageView) view.findViewById(R.id.img_del);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; any other action returns false so the
                // editor handles it as usual. The keyboard is hidden even when no listener is set.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(searchEditText);
                    if (menuListener != null) {
                        String keyword = searchEditText.getText().toString().trim();
                        menuListener.onSearch(keyword);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View view) {
        // Looked up through the application context; if the service is unavailable the method
        // returns without doing anything.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initListeners(){
        rightTextView.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two ids are checked independently; a click from a view with any other id does
        // nothing.
        int id = v.getId();
        if (id == R.id.txt_right) {
            if (menuListener != null) {
                String keyword = searchEditText.getText().toString().trim();
                menuListener.onSearch(keyword);
            }
        }

        if (id == R.id.img_del) {
            // Clearing the text fires this view's own onTextChanged, so the listener first gets
            // onTextChanged("") and the icon is hidden, and only then onTextCleared.
            searchEditText.setText("");
            if (menuListener != null) {
                menuListener.onTextCleared();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = s == null ? "" : s.toString();
        // Visibility changes only when the text switches between empty and non-empty; typing "a"
        // into an empty field shows the icon and deleting it hides it again. INVISIBLE keeps the
        // icon's space, so the field does not shift. The content passed on is not trimmed, unlike
        // onSearch.
        if (content.length() > 0 && deleteImage.getVisibility() != View.VISIBLE) {
            deleteImage.setVisibility(View.VISIBLE);

        } else if (content.length() == 0 && deleteImage.getVisibility() == View.VISIBLE) {
            deleteImage.setVisibility(View.INVISIBLE);
        }
        if (menuListener != null) {
            menuListener.onTextChanged(content);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置text的内容
     *
     * @param text
     */
    public void setTextTitle(String text) {
        // Null or empty text is ignored and the current content kept; otherwise the cursor moves
        // to the end, e.g. "cat" puts it at index 3.
        if (!TextUtils.isEmpty(text)) {
            searchEditText.setText(text);
            searchEditText.setSelection(text.length());
        }
    }

    /**
     * 设置提示内容
     * @param text
     */
    public void setTextHint(String text) {
        if (!TextUtils.isEmpty(text)) {
            searchEditText.setHint(text);
        }

    }

    /**
     * 设置title文本
     *
     * @param text
     */
    public void setText(String text) {
        // Unlike setTextTitle, null or empty input clears the field, which also sends
        // onTextChanged("") to the listener.
        text = TextUtils.isEmpty(text) ? "" : text;
        searchEditText.setText(text);
    }

    /**
     * 设置seletion
     *
     * @param position
     */
    public void setSeletion(int position) {
        // position must be between 0 and the current text length, or EditText throws
        // IndexOutOfBoundsException.
        searchEditText.setSelection(position);
    }


    public String getTextHint() {
        // Returns "" for a null or empty hint, so callers never receive null.
        if (!TextUtils.isEmpty(searchEditText.getHint())) {
            return searchEditText.getHint().toString();
        } else {
            return "";
        }

    }

    /**
     * 注册搜索回调事件
     *
     * @param listener 搜索回调接口
     */
    public void setOnSearchMenuListener(SearchMenuListener listener) {
        // Replaces any earlier listener, so only one receives callbacks; passing null stops them.
        this.menuListener = listener;
    }

    public interface SearchMenuListener {

        /**
         * 点击搜索按钮时触发该方法
         *
         * @param content 当前输入框中的内容
         */
        void onSearch(String content);

        /**
         * 点击清除按钮时触发该方法
         */
        void onTextCleared();

        /**
         * Called on every edit with the untrimmed text, including edits made by setText and the
         * delete icon.
         */
        void onTextChanged(String content);
    }

}
