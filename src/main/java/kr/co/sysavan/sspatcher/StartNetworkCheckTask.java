/*
 * Lets the check-network step be posted as a Runnable: running it calls
 * PatchManager.commandDispatcher with SyncState.StateCheckNetwork on whichever thread runs it.
 */
package kr.co.sysavan.sspatcher;

/**
 * Runnable whose only job is to move the dispatcher to the network check state.
 */
final class StartNetworkCheckTask implements Runnable {
	final PatchManager owner;
	
	StartNetworkCheckTask(PatchManager outer) {
		owner = outer;
	}
	
	@Override
	public final void run() {
		owner.commandDispatcher(SyncState.StateCheckNetwork);
	}
}
