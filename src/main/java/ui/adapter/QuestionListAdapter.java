/*
 * Lists questions as rows showing number and text, a hidden category, an answer-status icon and a
 * type icon, and narrows the rows by text search. allItems keeps the full list and visibleItems
 * holds what the rows show. The Filter builds a subset of allItems, and publishResults swaps it
 * into visibleItems. A tap hands the question as JSON to the listener or, with no listener, opens
 * QuestionActivity with its index in allItems.
 */
package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.theorie1.QuestionActivity;
import com.theorie1.R;

import helper.StatusMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import text.TextResolver;

import locale.LocaleWrapper;

import model.Question;

import org.json.JSONException;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.QuestionViewHolder> implements Filterable {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Full list; filtering only reads it, and tap indices for QuestionActivity are taken from it.
     */
    private List<Question> allItems;
    private Context context;
    private OnQuestionClickListener listener;
    /**
     * Starts as the same list object as allItems and is replaced, not modified, by publishResults.
     */
    private List<Question> visibleItems;

    public QuestionListAdapter(Context context, List<Question> items, OnQuestionClickListener listener) {
        this.allItems = items;
        visibleItems = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies the Question elements out of an array or a Collection and skips anything else; any
     * other kind of value gives an empty list. The argument must be non-null, since getClass is
     * called on it first.
     */
    private List<Question> toQuestionList(Object filterResults) {
        List<Question> list = new ArrayList<>();
        if (filterResults.getClass().isArray()) {
            Object[] array = (Object[]) filterResults;
            int index = 0;
            while (index < array.length) {
                Object element = array[index];
                if (element instanceof Question)
                    list.add((Question) element);
                index++;
            }
        } else if (filterResults instanceof Collection) {
            for (Object element : (Collection) filterResults) {
                if (element instanceof Question)
                    list.add((Question) element);
            }
        }
        return list;
    }

    /**
     * Hides only the category and leaves the type icon as it is.
     */
    private static void hideCategory(QuestionViewHolder holder, View view) {
        holder.categoryView.setVisibility(View.GONE);
    }

    /**
     * Shows the category and type icon together when the category is hidden, otherwise hides both,
     * so the two stay in step after the first toggle.
     */
    private static void toggleDetails(QuestionViewHolder holder, View view) {
        if (holder.categoryView.getVisibility() == View.GONE) {
            holder.categoryView.setVisibility(View.VISIBLE);
            holder.typeIcon.setVisibility(View.VISIBLE);
            return;
        }
        holder.categoryView.setVisibility(View.GONE);
        holder.typeIcon.setVisibility(View.GONE);
    }

    private void onItemClick(int itemPosition, View view) {
        // A row removed by a change still pending has no position and opens nothing.
        if (itemPosition == RecyclerView.NO_POSITION)
            return;
        // Without a listener, the index sent to QuestionActivity refers to allItems, not to the
        // filtered rows: with rows [q5, q9] filtered from q1 to q9, tapping row 1 sends 8, the
        // index of the first element of allItems equal to q9.
        if (listener == null) {
            Intent i = new Intent(context, QuestionActivity.class);
            i.putExtra("_index", allItems.indexOf(visibleItems.get(itemPosition)));
            context.startActivity(i);
            return;
        }
        try {
            // A JSONException from building or handling the JSON is printed, and the tap does
            // nothing more.
            listener.onQuestionSelected(visibleItems.get(itemPosition).toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs on the Filter's worker thread. The term is trimmed and lower-cased, then
            // matched as a substring of each question's lower-cased text, so "  Stop " keeps a
            // question reading "Full stop ahead".
            @Override
            protected FilterResults performFiltering(CharSequence term) {
                List<Question> results;
                if (term == null || term.toString().trim().isEmpty()) {
                    // A null or blank term gives back the full list object itself; publishResults
                    // still copies it.
                    results = allItems;
                } else {
                    String lowerTerm = term.toString().trim().toLowerCase();
                    results = new ArrayList<>();
                    for (Question q : allItems) {
                        if (q.getText().toLowerCase().contains(lowerTerm)) {
                            results.add(q);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread; the copy made here makes visibleItems a new list after
                // every filter pass, and every row is then rebound.
                visibleItems = toQuestionList(results.values);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return visibleItems != null ? visibleItems.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        try {
            // The id is the question's status, with the position as fallback when the lookup
            // throws.
            return visibleItems.get(position).getStatus();
        } catch (Exception e) {
            Log.d("mal", e.toString());
        }
        return position;
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        // Keeps this holder out of the pool of reusable views once it scrolls away.
        holder.setIsRecyclable(false);
        try {
            Question question = visibleItems.get(position);

            // Number and text are formatted with the locale from LocaleWrapper, so number 12 gives
            // "12. " followed by the text.
            holder.textView.setText(String.format(LocaleWrapper.getLocale(context), "%d. %s", question.getNumber(), question.getText()));
            holder.categoryView.setText(TextResolver.resolve(context, question.getCategory()));
            // Each bind starts with the category hidden and the answer icon shown; the status
            // below may hide the icon again.
            holder.categoryView.setVisibility(View.GONE);
            holder.answerIcon.setVisibility(View.VISIBLE);
            holder.categoryView.setOnClickListener((View view) -> hideCategory(holder, view));
            holder.infoIcon.setOnClickListener((View view) -> toggleDetails(holder, view));

            // A mapped status of -1 shows the close icon, 1 shows the done icon and 0 hides the
            // icon; any other value leaves the visible icon with the drawable it already has.
            int status = StatusMapper.mapStatus(question.getStatus());
            if (status != -1) {
                if (status != 0) {
                    if (status == 1)
                        holder.answerIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_black_24dp));
                } else
                    holder.answerIcon.setVisibility(View.GONE);
            } else
                holder.answerIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close_black_24dp));

            // Types 1 to 4 pick the message, image, video and number icons; other types leave the
            // type icon's drawable unchanged.
            switch (question.getType()) {
                case 1:
                    holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_message_black_24dp));
                    break;
                case 2:
                    holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image_black_24dp));
                    break;
                case 3:
                    holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_videocam_black_24dp));
                    break;
                case 4:
                    holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_number));
                    break;
            }
            // The click reads the holder's position when it comes, so a shift before a rebind is
            // seen.
            holder.rootView.setOnClickListener((View view) -> onItemClick(holder.getAdapterPosition(), view));
        } catch (Exception e) {
            // Any failure while binding is only logged, so the row may stay partly filled.
            Log.d("mal", e.toString());
        }
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(QuestionViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnQuestionClickListener {
        /**
         * Receives the tapped question as a JSON string; onItemClick catches and prints any
         * JSONException it throws.
         */
        void onQuestionSelected(String questionJson) throws JSONException;
    }

    public static class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatImageView answerIcon;
        private AppCompatTextView categoryView;
        private AppCompatImageView infoIcon;
        private View rootView;
        private AppCompatTextView textView;
        private AppCompatImageView typeIcon;

        QuestionViewHolder(View view) {
            super(view);
            textView = view.findViewById(com.facebook.R.id.text);
            categoryView = view.findViewById(R.id.category);
            typeIcon = view.findViewById(R.id.type);
            answerIcon = view.findViewById(R.id.answer);
            rootView = view;
            infoIcon = view.findViewById(com.facebook.R.id.info);
        }

        @Override
        public void onClick(View view) {
            Log.d("mal", "onClick");
        }
    }
}
