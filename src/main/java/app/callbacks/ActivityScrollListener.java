/*
 * Watches scrolling on one of three question screens and asks that screen for more content once
 * the user reaches the bottom. The mode picks both the screen and the method it calls: 0 is
 * AllSubjectOnlineQuestionActivity, 1 is CurrentAffairsActivity, and any other value is
 * ModelQuestionSetActivity. The activity passed in must be of the class its mode expects, or the
 * cast throws ClassCastException. Each branch skips all work while that screen's own loading flag
 * is set.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.lorledor.BengaliGKMaster.AllSubjectOnlineQuestionActivity;
import com.lorledor.BengaliGKMaster.CurrentAffairsActivity;
import com.lorledor.BengaliGKMaster.ModelQuestionSetActivity;

public final class ActivityScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final int mode;
    public final AppCompatActivity activity;

    public ActivityScrollListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        switch (mode) {
            case 0:
                AllSubjectOnlineQuestionActivity allSubject = (AllSubjectOnlineQuestionActivity) activity;

                if (allSubject.isLoading) return;

                if (allSubject.scrollView != null) {
                    View child = allSubject.scrollView.getChildAt(allSubject.scrollView.getChildCount() - 1);
                    // diff is how far the last child's bottom lies below the visible bottom edge.
                    // With a child bottom of 2400, a height of 800 and a scrollY of 1600, diff is
                    // 0 and a load starts; a scrollY of 1500 gives 100 and nothing happens.
                    int diff = child.getBottom() - (allSubject.scrollView.getHeight() + allSubject.scrollView.getScrollY());

                    if (diff <= 0) {
                        allSubject.resumeAfterReconnect();
                    }
                }
                break;
            case 1:
                CurrentAffairsActivity currentAffairs = (CurrentAffairsActivity) activity;

                if (currentAffairs.loadingInProgress) return;

                if (currentAffairs.scrollView != null) {
                    View child = currentAffairs.scrollView.getChildAt(currentAffairs.scrollView.getChildCount() - 1);
                    int diff = child.getBottom() - (currentAffairs.scrollView.getHeight() + currentAffairs.scrollView.getScrollY());

                    if (diff <= 0) {
                        // This uses the same bottom test as mode 0, and a negative diff also
                        // counts as reaching the end.
                        currentAffairs.onNetworkRestored();
                    }
                }
                break;
            default:
                ModelQuestionSetActivity modelSet = (ModelQuestionSetActivity) activity;

                if (modelSet.isLoading) return;

                if (modelSet.scrollView != null) {
                    View child = modelSet.scrollView.getChildAt(modelSet.scrollView.getChildCount() - 1);
                    int diff = child.getBottom() - (modelSet.scrollView.getHeight() + modelSet.scrollView.getScrollY());

                    if (diff <= 0) {
                        modelSet.retryAfterReconnect();
                    }
                }
        }
    }
}
