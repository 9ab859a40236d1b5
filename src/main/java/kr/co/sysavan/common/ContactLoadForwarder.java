/*
 * Runs when ContactLoadTask finishes. It marks the owner Done and passes the owner's collections
 * to the callback set at that moment, then the error text if there is any.
 */
package kr.co.sysavan.common;

final class ContactLoadForwarder implements LoadCompleteListener {
	final ContactManager owner;

	ContactLoadForwarder(ContactManager manager) {
		this.owner = manager;
	}

	@Override
	public final void onLoadComplete() {
		this.owner.loadState = LoadState.Done;
		if (this.owner.listener != null) {
			this.owner.listener.onLoadComplete(this.owner.contactsById, this.owner.contacts, this.owner.mobileContacts);
		}
		if (this.owner.errorMessage.length() > 0 && this.owner.listener != null) {
			this.owner.listener.onError(this.owner.errorMessage);
		}
	}
}
