/*
 * Shows LiveChatRoomBean items in a RecyclerView with the adapter_item_party_room layout. Each
 * row's PartyItemView draws the party room from the item, the pageFrom and pageTag strings given
 * at construction, and the row position.
 */
package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatatec.get.main.bean.LiveChatRoomBean;
import com.quatatec.get.main.widget.PartyItemView;
import com.quatatec.getting.R;

public class PartyRoomAdapter extends BaseRecyclerAdapter<LiveChatRoomBean> {

    private String pageFrom;
    private String pageTag;

    public PartyRoomAdapter(Context context, String pageFrom, String pageTag) {
        super(context, R.layout.adapter_item_party_room);
        this.pageFrom = pageFrom;
        this.pageTag = pageTag;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, LiveChatRoomBean item, int index) {
        // The lookup runs on every bind, so the row layout must contain party_item_room_view.
        PartyItemView partyItemView = holder.itemView.findViewById(R.id.party_item_room_view);
        partyItemView.bindParty(item, pageFrom, pageTag, index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View itemView) {
        return new RecyclerViewHolder(itemView);
    }

}
