/*
 * Click handler that switches AboutWholeWorldActivity between its main button list and one of its
 * topic sections. Each instance carries a fixed action code. Codes 0 to 8 hide
 * All_Btn_main_scrollView_container and reveal the matching section container, and any other code
 * calls closeOpenSection on the activity. The mapping from button to section is held entirely in
 * the code passed at construction.
 */
package app.callbacks;

import android.view.View;

import com.lorledor.BengaliGKMaster.AboutWholeWorldActivity;

// Handles section button clicks on AboutWholeWorldActivity
public final class AboutWholeWorldClickListener implements View.OnClickListener {
    /**
     * Action code fixed at construction: values 0 to 8 pick a section, and any other value acts as
     * the close action.
     */
    public final int action;
    public final AboutWholeWorldActivity activity;

    public AboutWholeWorldClickListener(AboutWholeWorldActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // 8 is View.GONE and 0 is View.VISIBLE, so the button list is hidden and the
                // chosen section is shown in its place.
                this.activity.All_Btn_main_scrollView_container.setVisibility(8);
                this.activity.পৃথিবীর_বৃহত্তম_scrollView_container.setVisibility(0);
                return;
            case 1:
                this.activity.All_Btn_main_scrollView_container.setVisibility(8);
                this.activity.পৃথিবীর_সর্বাধিক_ও_ক্ষুদ্রতম_scrollView_container.setVisibility(0);
                return;
            case 2:
                this.activity.All_Btn_main_scrollView_container.setVisibility(8);
                this.activity.পৃথিবীর_উচ্চতম_ও_দীর্ঘতম_scrollView_container.setVisibility(0);
                return;
            case 3:
                this.activity.All_Btn_main_scrollView_container.setVisibility(8);
                this.activity.বিশ্বের_আন্তর্জাতিক_দিবস_scrollView_container.setVisibility(0);
                return;
            case 4:
                this.activity.All_Btn_main_scrollView_container.setVisibility(8);
                this.activity.বিভিন্ন_দেশের_প্রচলিত_মুদ্রা_scrollView_container.setVisibility(0);
                return;
            case 5:
                this.activity.All_Btn_main_scrollView_container.setVisibility(8);
                this.activity.বিভিন্ন_দেশের_বর্তমান_ও_পূর্ব_নাম_scrollView_container.setVisibility(0);
                return;
            case 6:
                this.activity.All_Btn_main_scrollView_container.setVisibility(8);
                this.activity.বিভিন্ন_স্থানের_প্রচলিত_উপনাম_scrollView_container.setVisibility(0);
                return;
            case 7:
                this.activity.All_Btn_main_scrollView_container.setVisibility(8);
                this.activity.বিশ্বের_প্রথম_scrollView_container.setVisibility(0);
                return;
            case 8:
                this.activity.All_Btn_main_scrollView_container.setVisibility(8);
                this.activity.বিশ্বের_প্রথম_পুরুষ_ও_মহিলা_scrollView_container.setVisibility(0);
                return;
            // Every code outside 0 to 8, for example 9, falls here, so an unexpected code behaves
            // as the close action rather than being ignored.
            default:
                this.activity.closeOpenSection();
                return;
        }
    }
}
