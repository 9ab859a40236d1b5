package kr.co.sysavan.sspush;

/**
 * When run by PushSettings.handler, starts the request on PushSettings.executor.
 */
final class DelayedSendTask implements Runnable {
    final PushRequest request;

    DelayedSendTask(PushRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        this.request.execute(PushSettings.executor, new Long[0]);
    }
}
