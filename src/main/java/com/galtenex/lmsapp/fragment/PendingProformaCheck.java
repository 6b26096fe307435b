/*
 * Runnable that runs the owner's checkIfProformOrVinIsPending for the lead key in
 * owner.leadDetails, printing and swallowing any exception.
 */
package com.galtenex.lmsapp.fragment;

class PendingProformaCheck implements Runnable {
	final LeadDetailFragment owner;

	PendingProformaCheck(final LeadDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			owner.checkIfProformOrVinIsPending(owner.leadDetails.get_lmsKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
