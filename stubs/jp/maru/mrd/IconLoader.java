package jp.maru.mrd;

import android.content.Context;

/**
 * Stand-in for the icon-ad SDK's loader, which can't be had here. It shows no ads: it only lets
 * the screens compile and run. The screens never create one (their guards stay as written).
 */
public class IconLoader<T> {

	public IconLoader(String mediaCode, Context context) {
	}

	public void setRefreshInterval(int seconds) {
	}
}
