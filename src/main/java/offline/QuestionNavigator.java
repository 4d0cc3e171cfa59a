package offline;

import model.OfflineItem;

/**
 * Opens an offline item by handing it to the listener.
 */
public class QuestionNavigator {

    public static void openItem(OfflineItem item, OnOfflineSelectedListener listener) {
        listener.onOfflineSelected(item);
    }

    public interface OnOfflineSelectedListener {
        void onOfflineSelected(OfflineItem item);
    }
}
