/*
 * Runs after the staggered slot resets: shows the reset toast and re-enables the reset button.
 */
package kr.co.sysavan.enaphotomerge;

final class ResetToastRunnable implements Runnable {
 
 	final ResetClickListener outer;
 	ResetToastRunnable(ResetClickListener outer) { this.outer = outer; }
	@Override
	public final void run() {
		AppUtils.Toast(StringResources.reset_layout);
		outer.button.setEnabled(true);
	}
}
