// Stand-in for Google's mobile-ads library, which is not served here: a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		/**
		 * Google's Builder also offers methods such as addKeyword before build; here build is all
		 * there is.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
