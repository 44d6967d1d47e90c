/*
 * Shows share items as cards in a RecyclerView, one card per item, each with its image and title.
 * The items are copied in at construction and never changed afterwards, so the card count stays
 * fixed for the adapter's life.
 */
package com.alvotro.content.share.view;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotro.business.share.ShareItem;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The share cards of the share dialog: each item's image and title.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.CardHolder> {

    /**
     * The adapter's own list; the caller's list is copied into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<ShareItem> items = new ArrayList<>();

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleView;

        CardHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.share_card_image);
            titleView = itemView.findViewById(R.id.share_card_title);
        }
    }

    public ShareAdapter(List<ShareItem> items) {
        // A null list gives an adapter with no cards.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, which RecyclerView requires.
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        ShareItem item = items.get(position);
        // A held bitmap is shown as it is; otherwise the saved file is decoded on the main thread
        // each time the card binds.
        if (item.getBitmap() != null) {
            holder.imageView.setImageBitmap(item.getBitmap());
        } else if (item.getFile() != null) {
            holder.imageView.setImageBitmap(BitmapFactory.decodeFile(item.getFile().getPath()));
        }
        // A null title shows as empty text.
        holder.titleView.setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
