/*
 * Runnable that calls checkIfProformOrVinIsPending on its owning LeadDetailFragment with the lms
 * key of owner.leadDetails.
 */
package com.galtenex.lmsapp.fragment;

class LeadsDetailsPendingProformaCheck implements Runnable {
	// Fragment that owns the LeadDetailsTask starting this check
	final LeadDetailFragment owner;

	LeadsDetailsPendingProformaCheck(final LeadDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Any exception, including one from reading leadDetails, is printed and swallowed, so it
		// never escapes run.
		try {
			owner.checkIfProformOrVinIsPending(owner.leadDetails.get_lmsKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
