/*
 * Builds a chat input bar with a text field, a send button, and a row of plugin icons made from
 * the classes registered with PluginRegister. Clicking a selectable icon lazily obtains that
 * plugin's Fragment. It shows that fragment through the host AppCompatActivity's support
 * FragmentManager, after hiding every other fragment there. latestView and latestPlugin remember
 * the open icon so that hideComponent can close it later. Layout listeners report large shifts of
 * the bar's top to the input state listener, and close the open panel when the visible window
 * frame shrinks; activity and permission results are forwarded to each created plugin.
 */
package com.quatatec.get.chat.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.im.R;
import com.common.im.emoji.EmojiIconEditText;
import com.common.im.plugin.Input;
import com.common.im.plugin.Plugin;
import com.common.im.plugin.PluginRegister;
import com.common.im.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import app.chat.DensityUtils;

public class InputComponent extends ConstraintLayout implements Input {
    /**
     * Bottom of the window's visible frame, taken from the first global layout pass; 0 means not
     * yet recorded, and later passes compare against it.
     */
    int initHeight = 0;
    private EmojiIconEditText mEdtInput;
    private TextView mTvSend;
    private LinearLayout mPluginLayout;
    private OnInputStateChangedListener mOnInputStateChangedListener;

    /**
     * All three constructors run the same sequence: inflate the bar layout, look up its views,
     * wire listeners in setup, build plugin icons, then attach the top-shift listener; the lookups
     * have to come after inflate so the views exist.
     */
    public InputComponent(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
        inflate(getContext(), R.layout.msg_include_input_bar, this);
        mEdtInput = findViewById(R.id.msg_edt_input);
        mTvSend = findViewById(R.id.tv_send);
        mPluginLayout = findViewById(R.id.plugin_layout);
        setup();
        setPlugins();
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int screenHeight = DensityUtils.getScreenHeight();
                // Reports only when a listener is set and the top really moved, with the status
                // bar height added to the old top. Example: a 1920 px screen gives a threshold of
                // 640; with status bar 72, oldTop 1700 and top 900, |72 + 1700 - 900| = 872 > 640,
                // so inputStateChanged(true, 900) is sent because the bar moved up.
                if (mOnInputStateChangedListener != null && oldTop != top) {
                    if (Math.abs(getStatuBarHeight(getContext()) + oldTop - top) > (screenHeight / 3)) {//如果窗口高度比之前矮，认为软键盘弹出了
                        mOnInputStateChangedListener.inputStateChanged(top < oldTop, top);
                    }
                }
            }
        });
    }

    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and converts it
     * to pixels with this context's resources; any failure along the way yields 38.
     */
    public int getStatuBarHeight(Context context) {
        int height;
        try {
            Class<?> aClass = Class.forName("com.android.internal.R$dimen");
            Object o = aClass.newInstance();
            int resourceId = Integer.parseInt(aClass.getField("status_bar_height").get(o).toString());
            height = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            height = 38;
        }
        return height;
    }

    /**
     * Same sequence as the single-argument constructor, used when inflated from XML attributes.
     */
    public InputComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffffffff);
        inflate(getContext(), R.layout.msg_include_input_bar, this);
        mEdtInput = findViewById(R.id.msg_edt_input);
        mTvSend = findViewById(R.id.tv_send);
        mPluginLayout = findViewById(R.id.plugin_layout);
        setup();
        setPlugins();
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //1.获取屏幕的高度
                int screenHeight = DensityUtils.getScreenHeight();

                //2.如果高度变化超过屏幕三分之一
                if (mOnInputStateChangedListener != null && oldTop != top) {
                    if (Math.abs(getStatuBarHeight(getContext()) + oldTop - top) > (screenHeight / 3)) {//如果窗口高度比之前矮，认为软键盘弹出了
                        mOnInputStateChangedListener.inputStateChanged(top < oldTop, top);
                    }
                }
            }
        });
    }

    /**
     * Same sequence again, with a default style attribute passed to the superclass.
     */
    public InputComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xffffffff);
        inflate(getContext(), R.layout.msg_include_input_bar, this);
        mEdtInput = findViewById(R.id.msg_edt_input);
        mTvSend = findViewById(R.id.tv_send);
        mPluginLayout = findViewById(R.id.plugin_layout);
        setup();
        setPlugins();
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int screenHeight = DensityUtils.getScreenHeight();
                if (mOnInputStateChangedListener != null && oldTop != top) {
                    if (Math.abs(getStatuBarHeight(getContext()) + oldTop - top) > (screenHeight / 3)) {//如果窗口高度比之前矮，认为软键盘弹出了
                        mOnInputStateChangedListener.inputStateChanged(top < oldTop, top);
                    }
                }
            }
        });
    }

    /**
     * Field initializers run right after super(), so this list already exists when the
     * constructors call setPlugins; it holds only the plugins whose instantiation succeeded, in
     * registration order.
     */
    private List<Plugin> mPlugins = new ArrayList<>();

    /**
     * Wires the text field: send button state follows the text, a tap on the field closes any open
     * plugin panel, and a global layout listener closes it when the visible window area shrinks.
     */
    private void setup() {
        mEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both checks use trimmed text, so whitespace-only input keeps the send button
                // disabled and gone, matching what getContent returns.
                mTvSend.setEnabled(s.toString().trim().length() > 0);
                mTvSend.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideComponent();
            }
        });
        // An empty listener still makes the bar clickable, so taps on its empty area are consumed
        // by the bar.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // 可见区域变矮（软键盘弹出）时收起插件面板
        mEdtInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                if (getActivity() != null) {
                    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                }
                // The first pass stores the frame bottom; later passes close the panel only when
                // the bottom is higher than that, e.g. 1920 stored and 1100 now. The check shares
                // canClick's timestamp with icon clicks, so within 800 ms of an accepted click it
                // returns early, and an accepted check itself restarts that window.
                if (initHeight == 0) {
                    initHeight = r.bottom;
                } else if (initHeight > r.bottom) {
                    if (canClick())
                        return;
                    hideComponent();
                }
            }
        });
    }

    private long lastTime = 0;

    /**
     * Throttle shared by icon clicks and the layout listener: returns true, meaning ignore, when
     * called within 800 ms of the last call that returned false; otherwise records the time and
     * returns false. Example: accepted at 1000, then 1500 returns true without updating, and 1900
     * returns false and stores 1900.
     */
    public boolean canClick() {
        long time = System.currentTimeMillis();
        if (time - lastTime < 800) {
            // 点击过快，忽略本次
            return true;
        } else {
            lastTime = time;
            return false;
        }
    }

    @Override
    public String getContent() {
        return mEdtInput.getText().toString().trim();
    }

    /**
     * The given listener is called directly with the send button as the clicked view, so it has to
     * be non-null.
     */
    @Override
    public void setOnSendClickListener(final OnClickListener listener) {
        mTvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    @Override
    public void clearInputContent() {
        mEdtInput.setText("");
    }

    private boolean needEventBus = true;

    /**
     * Creates one icon per registered plugin class and pads indexes from the list size up to 4
     * with invisible spacers. Example: two registered classes give two icons plus spacers at
     * indexes 2 and 3.
     */
    private void setPlugins() {
        List<Class<? extends Plugin>> list = PluginRegister.getPlugins();
        int length = Math.max(4, list.size());
        for (int i = 0; i < length; i++) {
            if (i >= list.size()) {
                View view = new View(getContext());
                view.setVisibility(INVISIBLE);
                addItemView(i, view);

                // Layout params exist only once addItemView has attached the view, so the spacer's
                // size is overridden afterwards: zero height, 45 dp width.
                view.getLayoutParams().height = 0;
                view.getLayoutParams().width = DensityUtils.dp2px(45.0F);


            } else {
                Class<? extends Plugin> cls = list.get(i);


                try {
                    // Plugins are built through their no-argument constructor. If that fails, the
                    // exception is printed and no view is added for this index.
                    final Plugin plugin = cls.newInstance();
                    plugin.context = getActivity();
                    mPlugins.add(plugin);
                    //这里做插件条目View的生成,是很自由的，但需要获取被插入进来的 Plugin
                    View view = plugin.providePluginItem();
                    // When the plugin supplies no view of its own, a default ImageView item is
                    // inflated and shows getPluginImage.
                    if (view == null) {//但同时，我也给出了默认方式
                        view = inflate(getContext(), com.quatatec.getting.R.layout.msg_inflate_plugin_item, null);
                        ImageView imageView = (ImageView) view;
                        imageView.setImageResource(plugin.getPluginImage());
                    }
                    addItemView(i, view);
                    final View finalView = view;
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The plugin's onPluginClick can veto first, then the shared throttle
                            // drops rapid repeats, and only selectable plugins go on to open a
                            // panel.
                            needEventBus = true;
                            if (!plugin.onPluginClick())
                                return;
                            if (canClick())
                                return;

                            if (plugin.canSelect) {

                                // Switching to another icon deselects the previous one and
                                // restores its normal image before latestView and latestPlugin are
                                // replaced.
                                if (latestView != finalView) {
                                    if (latestView != null) {
                                        latestView.setSelected(false);
                                        setImageState(latestPlugin, latestView);
                                    }
                                }
                                latestView = finalView;
                                latestPlugin = plugin;

                                // The fragment is created once and cached on the plugin; if
                                // obtainPluginFragment returns null the click ends here, after
                                // latestView has already been updated.
                                if (plugin.fragment == null) {
                                    plugin.fragment = plugin.obtainPluginFragment();
                                    if (plugin.fragment == null)
                                        return;
                                }

                                //显示plugin
                                if (!view.isSelected()) {
                                    // An unselected icon shows its panel after a 40 ms post, and
                                    // showPlugin marks it selected; tapping the already selected
                                    // icon closes it through hideComponent instead.
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showPlugin(plugin.fragment);
                                        }
                                    }, 40);
                                } else {
                                    hideComponent();
                                }
                            }
                        }
                    });
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Simulates a tap on the fifth child of the plugin row, only when at least five children
     * exist; spacers count as children.
     */
    public void onCall() {
        if (mPluginLayout.getChildCount() >= 5) {
            mPluginLayout.getChildAt(4).performClick();
        }
    }

    /**
     * Simulates a tap on the first child, behind the same five-child guard as onCall.
     */
    public void onVoice() {
        if (mPluginLayout.getChildCount() >= 5) {
            needEventBus = false;
            mPluginLayout.getChildAt(0).performClick();
        }
    }

    /**
     * Every item gets weight 1 so the row splits its width evenly, and each item but the first
     * gets a 17 dp start margin.
     */
    private void addItemView(int i, View view) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        if (i != 0) {
            layoutParams.setMarginStart(DensityUtils.dp2px(17.0F));
        }
        mPluginLayout.addView(view, layoutParams);
    }

    private Plugin latestPlugin;
    private View latestView;

    /**
     * Picks getPluginSelectedImage or getPluginImage from the view's selected state; a null plugin
     * or a non-ImageView item is left untouched.
     */
    private void setImageState(Plugin plugin, View view) {
        if (plugin == null || !(view instanceof ImageView))
            return;
        ImageView imageView = (ImageView) view;
        imageView.setImageResource(view.isSelected() ? plugin.getPluginSelectedImage() : plugin.getPluginImage());
    }

    /**
     * Selection and icon are updated before the fragment work, so the icon shows as selected even
     * when no AppCompatActivity is found. Every other fragment is hidden first. This one is then
     * shown if already added, or removed and added into layout_container; transaction errors are
     * swallowed.
     */
    private void showPlugin(Fragment fragment) {
        try {

            if (latestPlugin != null && latestPlugin.canSelect) {
                latestView.setSelected(true);
            }
            setImageState(latestPlugin, latestView);

            Activity ac = getActivity();
            if (!(ac instanceof AppCompatActivity))
                return;
            FragmentManager fm = ((AppCompatActivity) ac).getSupportFragmentManager();
            hideOtherFragment();
            if (fragment.isAdded()) {
                fm.beginTransaction().show(fragment).commit();
            } else {
                try {
                    fm.beginTransaction().remove(fragment).commit();
                } catch (Exception e) {

                }
                try {
                    fm.beginTransaction().add(R.id.layout_container, fragment).commit();
                } catch (Exception e) {
                    Log.e("777", "" + e.getMessage());

                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void hideFocus() {
        if (mEdtInput != null) {
            mEdtInput.clearFocus();
        }
    }

    /**
     * Returns false without touching fragments when no icon is open. Otherwise deselects and
     * restores the icon, clears latestView while keeping latestPlugin, and returns true only if
     * the support FragmentManager held fragments to hide.
     */
    @Override
    public boolean hideComponent() {
        //隐藏View
        boolean flag = false;

        if (latestView == null)
            return flag;

        if (latestPlugin != null) {
            if (latestPlugin.canSelect) {
                latestView.setSelected(false);
            }
        }

        setImageState(latestPlugin, latestView);
        latestView = null;
        flag = hideOtherFragment() || flag;
        return flag;
    }

    /**
     * Hides every fragment held by the host activity's support manager, not just plugin panels.
     * Returns true when that list was non-empty, and false when the host is not an
     * AppCompatActivity.
     */
    private boolean hideOtherFragment() {
        boolean flag = false;
        try {
            Activity ac = getActivity();
            if (ac instanceof AppCompatActivity) {
                FragmentManager fm = ((AppCompatActivity) ac).getSupportFragmentManager();
                List<Fragment> fragments = fm.getFragments();
                flag = !CollectionUtil.isEmpty(fragments);
                for (Fragment each : fragments) {
                    fm.beginTransaction().hide(each).commit();
                }
            }
            return flag;
        } catch (Exception e) {
            return flag;
        }
    }

    @Override
    public EmojiIconEditText getEditText() {
        return mEdtInput;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every created plugin receives every result, in registration order.
        for (Plugin plugin : mPlugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity is found, and
     * returns null if the chain ends without one.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Every created plugin receives every permission result, in registration order.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Plugin plugin : mPlugins) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void setInputListener(OnInputStateChangedListener listener) {
        mOnInputStateChangedListener = listener;
    }

    public TextView getSendView() {
        return mTvSend;
    }
}
