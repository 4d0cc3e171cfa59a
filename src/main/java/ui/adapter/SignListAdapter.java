/*
 * Lists sign items by localized name and reports a tapped item's id to an optional
 * OnSignSelectedListener. It inflates the same item_sign_list layout as SignCardAdapter but binds
 * only the name view.
 */
package ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.theorie1.R;

import java.util.List;

import model.SignItem;

import locale.LocaleWrapper;

public class SignListAdapter extends RecyclerView.Adapter<SignListAdapter.SignViewHolder> {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private Context context;
    private List<SignItem> items;
    private OnSignSelectedListener listener = null;

    public SignListAdapter(Context context, List<SignItem> items, OnSignSelectedListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    /**
     * With no listener a tap does nothing; the id comes from the item captured at bind time, not
     * from the current position.
     */
    private void onItemClick(SignItem item, View view) {
        if (listener != null)
            listener.onSignSelected(item.getId());
    }

    @Override
    public void onBindViewHolder(SignViewHolder holder, int position) {
        // Holders are kept out of the reuse pool once they scroll away.
        holder.setIsRecyclable(false);
        try {
            SignItem item = items.get(position);
            holder.nameView.setText(item.getLocalizedName(LocaleWrapper.getLocale(context)));
            // The click listener is set on the name view only.
            holder.nameView.setOnClickListener((View view) -> onItemClick(item, view));
        } catch (Exception e) {
            // A failure is logged and leaves the row unbound or partly bound.
            Log.d("mal", e.toString());
        }
    }

    @Override
    public SignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sign_list, parent, false);
        return new SignViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(SignViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter.
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        try {
            // The item's id doubles as the row id, with the position as fallback when the lookup
            // throws.
            return items.get(position).getId();
        } catch (Exception e) {
            Log.d("mal", e.toString());
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps holders from being shared between rows.
        return position;
    }

    public interface OnSignSelectedListener {
        /**
         * Called with the id of the tapped SignItem.
         */
        void onSignSelected(int signId);
    }

    public static class SignViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatTextView nameView;

        SignViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
        }

        @Override
        public void onClick(View view) {
            Log.d("mal", "onClick");
        }
    }
}
