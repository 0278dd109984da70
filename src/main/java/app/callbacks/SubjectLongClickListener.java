package app.callbacks;

import android.view.View;

import com.lorledor.BengaliGKMaster.AboutIndiaActivity;
import com.lorledor.BengaliGKMaster.GeneralScienceActivity;
import com.lorledor.BengaliGKMaster.GeographyActivity;
import com.lorledor.BengaliGKMaster.IndianHistoryActivity;
import com.lorledor.BengaliGKMaster.OtherSubjectsActivity;
import com.lorledor.BengaliGKMaster.PrivacyPolicyActivity;

/**
 * Long-click handler indexed by subject.
 */
public final class SubjectLongClickListener implements View.OnLongClickListener {
    public final int index;

    public SubjectLongClickListener(int index) {
        this.index = index;
    }

    @Override
    public boolean onLongClick(View v) {
        // each case only touches the owning activity class; the long click is always consumed
        switch (index) {
            case 0:
                int INITIAL_FLAG_about = AboutIndiaActivity.INITIAL_FLAG;
                break;
            case 1:
                int INITIAL_FLAG_history = AboutIndiaActivity.INITIAL_FLAG;
                break;
            case 2:
                int DEFAULT_MODE = GeneralScienceActivity.DEFAULT_MODE;
                break;
            case 3:
                int DEFAULT_MODE1 = GeneralScienceActivity.DEFAULT_MODE;
                break;
            case 4:
                int DEFAULT_MODE2 = GeneralScienceActivity.DEFAULT_MODE;
                break;
            case 5:
                int DEFAULT_MODE3 = GeneralScienceActivity.DEFAULT_MODE;
                break;
            case 6:
                int DEFAULT_MODE4 = GeneralScienceActivity.DEFAULT_MODE;
                break;
            case 7:
                int DEFAULT_MODE5 = GeneralScienceActivity.DEFAULT_MODE;
                break;
            case 8:
                int DEFAULT_MODE6 = GeneralScienceActivity.DEFAULT_MODE;
                break;
            case 9:
                int DEFAULT_INDEX = GeographyActivity.DEFAULT_INDEX;
                break;
            case 10:
                int DEFAULT_INDEX1 = GeographyActivity.DEFAULT_INDEX;
                break;
            case 11:
                int DEFAULT_INDEX2 = IndianHistoryActivity.DEFAULT_INDEX;
                break;
            case 12:
                int ZERO = OtherSubjectsActivity.ZERO;
                break;
            case 13:
                int ZERO1 = OtherSubjectsActivity.ZERO;
                break;
            case 14:
                int ZERO2 = OtherSubjectsActivity.ZERO;
                break;
            case 15:
                int ZERO3 = OtherSubjectsActivity.ZERO;
                break;
            case 16:
                int ZERO4 = OtherSubjectsActivity.ZERO;
                break;
            case 17:
                int ZERO5 = OtherSubjectsActivity.ZERO;
                break;
            case 18:
                int ZERO6 = OtherSubjectsActivity.ZERO;
                break;
            default:
                int ZERO7 = PrivacyPolicyActivity.ZERO;
                break;
        }
        return true;
    }
}
