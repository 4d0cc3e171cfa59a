/*
 * Shows offline items as rows with a title and subtitle, and on a tap opens the tapped item
 * through QuestionNavigator with the listener given at construction. A tap goes from the click
 * listener set in onBindViewHolder to onItemClick, which may record it with ClickTracker. From
 * there it goes to dispatchClick, which opens nothing while the static clicked flag is true.
 */
package ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.theorie1.R;

import java.util.List;

import model.OfflineItem;

import offline.QuestionNavigator;

import helper.ClickTracker;

public class OfflineListAdapter extends RecyclerView.Adapter<OfflineListAdapter.OfflineViewHolder> {

    static {
        // Runs once when the class loads and turns on the library-wide switch for vector drawables
        // from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The flag is static, so every adapter instance shares it: once any of them sets it, taps in
     * all of them are ignored while it stays true.
     */
    public static boolean clicked;
    private List<OfflineItem> items;
    private QuestionNavigator.OnOfflineSelectedListener listener;

    public OfflineListAdapter(List<OfflineItem> items, QuestionNavigator.OnOfflineSelectedListener listener) {
        this.listener = listener;
        this.items = items;
    }

    // Only the first click is handled while the flag stays set.
    private void dispatchClick(int position) {
        if (clicked)
            return;
        clicked = true;
        QuestionNavigator.openItem(items.get(position), listener);
    }

    private void onItemClick(int position, View view) {
        // A row removed by a change still pending has no position and opens nothing.
        if (position == RecyclerView.NO_POSITION)
            return;
        if (ClickTracker.shouldTrack())
            ClickTracker.trackClick();
        dispatchClick(position);
    }

    @Override
    public void onBindViewHolder(OfflineViewHolder holder, int position) {
        // A click reads the holder's position when it comes, so a shift before a rebind is seen.
        holder.titleView.setText(items.get(position).getTitle());
        holder.subtitleView.setText(items.get(position).getSubtitle());
        holder.itemView.setOnClickListener((View view) -> onItemClick(holder.getAdapterPosition(), view));
    }

    @Override
    public OfflineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_offline, parent, false);
        return new OfflineViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(OfflineViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter instead of an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        try {
            // Any failure, such as a position out of range, is logged and the position itself is
            // used as the id.
            return items.get(position).getId();
        } catch (Exception e) {
            Log.d("mal", e.toString());
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder made for one row is only reused for
        // that same position.
        return position;
    }

    public static class OfflineViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView subtitleView;
        private AppCompatTextView titleView;

        OfflineViewHolder(View view) {
            super(view);
            titleView = view.findViewById(com.facebook.R.id.text);
            subtitleView = view.findViewById(R.id.size);
        }

    }

}
