/*
 * A dialog listing FilterBean options in a three-column grid. Tapping an item toggles its
 * selection directly in the shared list, and the confirm button posts the chosen ids and then
 * dismisses the dialog. The item at index 0 acts as the catch-all choice. Choosing the item whose
 * id is "0" clears every other item, choosing any other item clears index 0, and the last selected
 * item cannot be deselected by a tap. On confirm, EventMessage 50015 carries an empty string when
 * index 0 is selected, and a comma-joined id list otherwise.
 */
package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.get.main.bean.FilterBean;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.getting.R;

import java.util.List;

public class FilterDialog extends Dialog {

  private List<FilterBean> mFilterList;
  private XRecyclerView rv;
  private ImageView ivSure;
  private ImageView ivIcon;

  /**
   * The list is kept by reference and changed in place, so the caller sees the selection state the
   * dialog leaves behind.
   */
  public FilterDialog(Context context, List<FilterBean> filterList) {
    super(context, R.style.common_dialog_style);
    this.mFilterList = filterList;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_filter_i_want);
    initView();
  }

  private void initView() {
    // With a null list no views are bound, so rv and ivSure stay null.
    if (mFilterList == null) return;

    rv = findViewById(R.id.rv_filter);
    ivSure = findViewById(R.id.ic_filter_sure);
    ivIcon = findViewById(R.id.ivIcon);

    String gender = InfoUtils.getUserGender();
    if (!TextUtils.isEmpty(gender)) {
      // A gender of "1" shows the man icon and any other non-empty value shows the woman icon. An
      // empty gender keeps the layout's default image.
      if ("1".equals(gender)){
        ivIcon.setImageResource(R.mipmap.icon_filter_i_want_man);
      }else {
        ivIcon.setImageResource(R.mipmap.icon_filter_i_want_woman);
      }
    }

    initFilterList();

    initSureClick();

  }

  private void initFilterList() {
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
    rv.setLayoutManager(gridLayoutManager);
    rv.setAdapter(new BaseRecyclerAdapter<FilterBean>(getContext(), mFilterList, R.layout.item_filter) {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view) {
        return new RecyclerViewHolder(view);
      }

      @Override
      public void bindViewHolder(RecyclerView.ViewHolder holder, FilterBean bean, int position) {
        View view = holder.itemView;
        View viewBack = view.findViewById(R.id.view_filter_back);
        TextView tvFilter = view.findViewById(R.id.tv_filter);
        tvFilter.setText(bean.getName());

        // Highlighting is rebuilt from the bean's flag on every bind, so notifyDataSetChanged
        // restores the colours of recycled views.
        if (bean.isSelect()) {//已经选择
          //高亮处理
          tvFilter.setTextColor(Color.parseColor("#1DE5DA"));
          viewBack.setVisibility(View.VISIBLE);
        } else {
          tvFilter.setTextColor(Color.parseColor("#191A38"));
          viewBack.setVisibility(View.GONE);
        }

        view.setOnClickListener(v -> {
          // The selected items are counted first, so the guard below can refuse to empty the
          // selection.
          int selectNum = 0;
          for (int i = 0; i < mFilterList.size(); i++) {
            if (mFilterList.get(i).isSelect()) {
              selectNum++;
            }
          }

          // Tapping the only selected item does nothing, so taps always leave at least one item
          // selected.
          if (bean.isSelect() && selectNum == 1) {//是选择的状态 并且选择的数量为1  则不能再次点击
            return;
          }

          // Choosing the id "0" item clears every entry except index 0, then rebinds the grid.
          if ("0".equals(bean.getId())) {
            //选择不限的时候 其他选项都不选择
            for (int i = 0; i < mFilterList.size(); i++) {
              if (i == 0) continue;

              mFilterList.get(i).setSelect(false);
            }

            notifyDataSetChanged();

          } else if (mFilterList.get(0).isSelect()) {//已经是选择了不限状态 但是点击了其他 把不限关掉
            // Choosing any other item while index 0 is selected turns index 0 off first. For
            // example, with only index 0 selected, tapping item 2 leaves just item 2 selected.
            mFilterList.get(0).setSelect(false);
            notifyDataSetChanged();
          }

          // The tapped bean is toggled and its own views are restyled directly, so they do not
          // wait for a rebind.
          if (bean.isSelect()) {//已经选择的
            bean.setSelect(false);
            tvFilter.setTextColor(Color.parseColor("#191A38"));
            viewBack.setVisibility(View.GONE);

          } else {
            bean.setSelect(true);
            //没有选择的 高亮处理
            tvFilter.setTextColor(Color.parseColor("#1DE5DA"));
            viewBack.setVisibility(View.VISIBLE);
          }

        });
      }
    });
  }

  private void initSureClick() {
    ivSure.setOnClickListener(this::onSureClick);
  }

  private void onSureClick(View view) {

    //选择的是第一个 则发送空的选择
    if (mFilterList.get(0).isSelect()) {
      // A selected index 0 wins over everything else and sends an empty payload.
      EventMessage eventMessage = new EventMessage(50015, "");
      EventBus.post(eventMessage);
    } else {
      // Each id is appended with a trailing comma, which is then cut off. For example, ids 2 and 5
      // build "2,5," and send "2,5".
      StringBuilder selectIds = new StringBuilder();
      for (int i = 0; i < mFilterList.size(); i++) {
        if (mFilterList.get(i).isSelect()) {
          selectIds.append(mFilterList.get(i).getId() + ",");
        }
      }
      // When nothing is selected, no event is posted, but the dialog still closes.
      if (selectIds.length() != 0) {
        String result = selectIds.substring(0, selectIds.length() - 1);
        EventMessage eventMessage = new EventMessage(50015, result);
        EventBus.post(eventMessage);
      }
    }


    dismiss();

  }

}
