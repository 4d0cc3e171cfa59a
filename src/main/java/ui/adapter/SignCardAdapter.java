/*
 * Shows signs as cards with a localized name and an image that Glide loads from Constants.BASE_URL
 * plus the sign's image path. Tapping a card's row opens SignDetailsActivity with the sign's data.
 */
package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.theorie1.R;
import com.theorie1.SignDetailsActivity;

import config.Constants;

import java.util.List;

import model.Sign;

import locale.LocaleWrapper;

public class SignCardAdapter extends RecyclerView.Adapter<SignCardAdapter.SignCardViewHolder> {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private Context context;
    private List<Sign> items;

    public SignCardAdapter(List<Sign> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * The sign comes from the lambda set at bind time, so a tap opens the sign that was at that
     * position when the row was bound.
     */
    private void openSignDetails(Sign sign, View view) {
        Intent intent = new Intent(context, SignDetailsActivity.class);
        intent.putExtra("data", sign.getData());
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(SignCardViewHolder holder, int position) {
        // Keeps this holder out of the reuse pool once it leaves the screen.
        holder.setIsRecyclable(false);
        try {
            Sign sign = items.get(position);
            holder.nameView.setText(sign.getName(LocaleWrapper.getLocale(context)));
            holder.rowLayout.setOnClickListener((View view) -> openSignDetails(sign, view));
            // The URL is the plain concatenation of BASE_URL and the image path, so the path must
            // carry any separator the base lacks.
            Glide.with(context).load(Constants.BASE_URL + sign.getImagePath()).into(holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // A failure at any step is only logged; the steps before it stay applied.
            Log.d("mal", e.toString());
        }
    }

    @Override
    public SignCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sign_list, parent, false);
        return new SignCardViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(SignCardViewHolder holder) {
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
            // Falls back to the position as id when the lookup throws.
            return items.get(position).getId();
        } catch (Exception e) {
            Log.d("mal", e.toString());
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so holders are not shared between positions.
        return position;
    }

    public static class SignCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatImageView imageView;
        private AppCompatTextView nameView;
        private LinearLayout rowLayout;

        SignCardViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            rowLayout = view.findViewById(R.id.signItemRow);
            imageView = view.findViewById(com.facebook.R.id.image);
        }

        @Override
        public void onClick(View view) {
            // Only writes a debug log line.
            Log.d("mal", "onClick");
        }
    }
}
