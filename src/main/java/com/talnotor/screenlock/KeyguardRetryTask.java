package com.talnotor.screenlock;

/**
 * Turns the system keyguard off again, a few times at most, while it still shows.
 */
class KeyguardRetryTask implements Runnable {
	final LockScreenService service;

	KeyguardRetryTask(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.retryCount < 3) {
			service.retryCount++;
			service.setKeyguardEnabled(false);
		}
	}
}
