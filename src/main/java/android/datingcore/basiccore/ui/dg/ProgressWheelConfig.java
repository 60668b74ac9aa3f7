/*
 * Keeps a set of desired progress-wheel settings, with defaults read from app resources in the
 * constructor, and pushes them onto a wheel when one is attached. Attaching calls applyToWheel,
 * which compares each setting with the wheel's current value and calls the matching setter only
 * where they differ. applyToWheel is called only from setProgressWheel, so the wheel reflects
 * these settings as of the moment it was attached.
 */
package android.datingcore.basiccore.ui.dg;

import android.content.Context;
import android.datingcore.basiccore.view.ProgressWheel;

import com.zalvora.transxapp.R;

public class ProgressWheelConfig {
  private boolean spinning = true;
  private float spinSpeed = 0.75f;
  private int barWidth;
  private int barColor;
  private int rimWidth;
  private int rimColor;
  private boolean instantProgress;
  private float progress;
  private int circleRadius;
  private ProgressWheel progressWheel;

  public ProgressWheelConfig(Context context) {
    // The resource width is rounded to whole pixels and widened by one, so a 4px dimension gives a
    // 5px bar.
    this.barWidth = context.getResources().getDimensionPixelSize(R.dimen.common_circle_width)+1;
    this.barColor = context.getResources().getColor(R.color.load_color);
    this.rimWidth = 0;
    this.rimColor = 0;
    this.instantProgress = false;
    // Progress starts at -1 with instant mode off, so attaching a wheel whose progress differs
    // passes -1 through the regular setProgress path.
    this.progress = -1f;

    // getDimensionPixelOffset truncates the dimension instead of rounding it, unlike the bar width
    // above.
    this.circleRadius = context.getResources().getDimensionPixelOffset(R.dimen.progress_circle_radius);
  }

  /**
   * A null wheel makes this a no-op.
   */
  private void applyToWheel() {
    if(this.progressWheel != null){
      if(!this.spinning && this.progressWheel.isSpinning()){
        progressWheel.stopSpinning();
      }
      else if(this.spinning && !this.progressWheel.isSpinning()){
        progressWheel.spin();
      }

      if(this.spinSpeed != progressWheel.getSpinSpeed()){
        progressWheel.setSpinSpeed(this.spinSpeed);
      }

      if(this.barWidth != progressWheel.getBarWidth()){
        progressWheel.setBarWidth(this.barWidth);
      }

      if(this.barColor != progressWheel.getBarColor()){
        progressWheel.setBarColor(this.barColor);
      }

      if(this.rimWidth != progressWheel.getRimWidth()){
        progressWheel.setRimWidth(this.rimWidth);
      }

      if(this.rimColor != progressWheel.getRimColor()){
        progressWheel.setRimColor(this.rimColor);
      }

      if(this.progress != progressWheel.getProgress()){
        // instantProgress picks between setInstantProgress and the wheel's regular setProgress for
        // the same value.
        if(this.instantProgress){
          progressWheel.setInstantProgress(this.progress);
        }
        else{
          progressWheel.setProgress(this.progress);
        }
      }

      if(this.circleRadius != progressWheel.getCircleRadius()){
        progressWheel.setCircleRadius(this.circleRadius);
      }
    }
  }

  public void setProgressWheel(ProgressWheel wheel){
    this.progressWheel = wheel;
    applyToWheel();
  }
}
