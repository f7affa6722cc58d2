package jp.maru.mrd;

import android.content.Context;

/**
 * Stand-in for the icon-ad SDK's loader, which can't be had here. It shows no ads: it only lets
 * the title, game and end screens, which each create one for their ad cells, compile and run.
 */
public class IconLoader<T> {

	public IconLoader(String mediaCode, Context context) {
	}

	public void setRefreshInterval(int seconds) {
	}
}
