/*
 * Keeps one process-wide selector of server addresses. On the first getInstance, and again after
 * reset, the device locale and the static serverType choose a built-in list, every host in it is
 * replaced by a string resource, and its first entry becomes the type-0 selection. Type 3 and 4
 * servers come only from setServers. getServer returns the sticky pick for a type and switchServer
 * advances it.
 */
package com.obravia.platform.api;

import android.os.Build;
import android.os.LocaleList;

import com.obravia.platform.api.bean.ServerAddress;
import com.obravia.platform.device.log.DevLog;
import com.obravia.platform.device.util.IpConfig;
import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServerSelector {

	/**
	 * 海外版服务器
	 */
	private static List<ServerAddress> enServers;

	private static List<ServerAddress> cnServers;

	/**
	 * Null until first requested from a non-empty list; setServers and reset set them back to
	 * null.
	 */
	private ServerAddress selectedType3;
	private ServerAddress selectedType4;

	private boolean languageChanged;

	private Locale locale;

	private static ServerSelector instance;

	private static List<ServerAddress> serverList;

	private List<ServerAddress> type3Servers = new ArrayList<>();
	private List<ServerAddress> type4Servers = new ArrayList<>();

	private static ServerAddress selected;

	public static boolean mockMode = false;

	private static List<ServerAddress> testEnServers;

	private static List<ServerAddress> testCnServers;

	private static List<ServerAddress> testLanServers;

	private static List<ServerAddress> hemuServers;

	private static List<ServerAddress> tragaServers;
	/**
	 * Read only when updateLocale chooses a list, so it must be set before the first getInstance
	 * or after reset; 100, the default, picks cnServers or enServers by language.
	 */
	public static int serverType = 100;

	private ServerSelector(Locale locale) {
		// Foreign server
		enServers = new ArrayList<>();
		enServers.add(new ServerAddress(0, "en1.service.example", 6001, "EN_URL"));
		enServers.add(new ServerAddress(0, "203.0.113.10", 6001, "EN_URL"));
		enServers.add(new ServerAddress(0, "en2.service.example", 6001, "EN_URL"));

		cnServers = new ArrayList<>();
		cnServers.add(new ServerAddress(0, "cn1.service.example", 6001, "CN_URL"));
		cnServers.add(new ServerAddress(0, "203.0.113.20", 6001, "CN_URL"));
		cnServers.add(new ServerAddress(0, "cn2.service.example", 6001, "CN_URL"));

		//Internet test server
		testEnServers = new ArrayList<>();
		testEnServers.add(new ServerAddress(0, "203.0.113.30", 6001, "TEST_URL_NET_EN"));

		testCnServers = new ArrayList<>();
		testCnServers.add(new ServerAddress(0, "203.0.113.40", 6001, "TEST_URL_NET_CN"));

		//Local server for internal testing
		testLanServers = new ArrayList<>();
		testLanServers.add(new ServerAddress(0, "192.168.20.230", 6001, "TEST_URL_LAN"));

		hemuServers = new ArrayList<>();
		hemuServers.add(new ServerAddress(0, "203.0.113.50", 6001, "HEMU_URL"));

		tragaServers = new ArrayList<>();
		tragaServers.add(new ServerAddress(0, "eu1.service.example", 6001, "TRAGA_URL"));
		tragaServers.add(new ServerAddress(0, "203.0.113.60", 6001, "TRAGA_URL"));
		tragaServers.add(new ServerAddress(0, "eu2.service.example", 6001, "TRAGA_URL"));
		tragaServers.add(new ServerAddress(0, "203.0.113.61", 6001, "TRAGA_URL"));


		updateLocale(locale);
	}

	/**
	 * Synchronized so only one instance is ever built; later calls re-check the language but only
	 * record a change.
	 */
	public static synchronized ServerSelector getInstance() {
		if (instance == null) {
			instance = new ServerSelector(currentLocale());
		} else {
			instance.updateLocale(currentLocale());
		}
		return instance;
	}

	/**
	 * 返回集合中的一个可用服务器
	 * @return
	 */
	private ServerAddress nextInList(List<ServerAddress> serverList, ServerAddress current) {
		// indexOf gives -1 for null or an unknown entry, restarting at the first; for 3 entries, 0
		// gives 1, 1 gives 2 and 2 wraps to 0. An empty list throws, so callers check size first.
		int currentPos = serverList.indexOf(current);
		ServerAddress next = null;
		if (currentPos < 0) {
			next = serverList.get(0);
		} else if (currentPos + 1 < serverList.size()) {
			next = serverList.get(currentPos + 1);
		} else {
			next = serverList.get(0);
		}
		return next;
	}

	public static boolean isChinese(Locale locale) {
		return locale != null && locale.getLanguage() != null && locale.getLanguage().equals("zh");
	}

	public static boolean isSameLanguage(Locale locale1, Locale locale2) {
		// False when either locale is null, which is how a cleared locale forces a fresh list
		// choice.
		return locale1 != null && locale2 != null && locale1.getLanguage().equals(locale2.getLanguage());
	}

	@SuppressWarnings("deprecation")
	public static Locale currentLocale() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ? LocaleList.getDefault()
				.get(0) : Locale.getDefault();
	}

	private void updateLocale(Locale locale) {
		languageChanged = false;
		// Example: a first call in Chinese with serverType 100 picks cnServers; a later English
		// locale only sets languageChanged, keeping cnServers until reset and the next getInstance
		// pick enServers.
		if (!isSameLanguage(this.locale, locale)) {
			if (this.locale == null) {
				this.locale = locale;
				DevLog.info("Language","SDK select="+this.locale+"::"+serverType);
				// A serverType outside these cases leaves serverList as it was.
				switch (serverType) {
					case 100:
						serverList = isChinese(locale) ? cnServers : enServers;
						break;
					case 96:
						serverList = isChinese(locale) ? testCnServers : testEnServers;
						break;
					case 99:
						serverList = testLanServers;
						break;
					case 103:
						serverList = hemuServers;
						break;
					case 97:
						serverList = testEnServers;
						break;
					case 98:
						serverList = testCnServers;
						break;
					case 101:
						serverList = enServers;
						break;
					case 102:
						serverList = cnServers;
						break;
					case 104:
						serverList = tragaServers;
						break;
				}
				// The bootstrap host is the app setting platform_server_host.
				for (ServerAddress server : serverList) server.host = SdkConfig.getContext().getString(R.string.platform_server_host);
				// Cleared so getServer(0) picks the new list's first entry, not a server from the
				// previous list.
				selected = null;
				//设置IP和端口
				getServer(0);
			} else {
				this.locale = locale;
				languageChanged = true;
			}
		}
	}

	public synchronized ServerAddress getServer(int type) {
		ServerAddress server = null;
		switch (type) {
			case 0:
				// The type-0 pick changes only via switchServer or a new list choice; other types
				// than 0, 3 and 4 return null.
				if (selected != null) {
					server = selected;
				} else {
					//选第一个ip
					server = serverList.get(0);
					selected = server;
				}
				break;
			case 3:
				if (selectedType3 != null) {
					server = selectedType3;
				} else {
					server = type3Servers.size() == 0 ? null : type3Servers.get(0);
					selectedType3 = server;
				}
				break;
			case 4:
				if (selectedType4 != null) {
					server = selectedType4;
				} else {
					server = type4Servers.size() == 0 ? null : type4Servers.get(0);
					selectedType4 = server;
				}
				break;
		}
		return server;
	}

	public void putIpAddress(String pushAddress) {
		DevLog.debug("DEV_JNI","--JAVA--putIpAddress="+pushAddress);
		// Relies on selected being set, which the first list choice does; its host fills both of
		// the first two IpConfig arguments.
		IpConfig.save(SdkConfig.getContext(),selected.host,selected.host,pushAddress);
	}

	public synchronized void setServers(List<ServerAddress> serverList) {
		// Selections are always cleared, but lists are replaced only for non-empty input, so null
		// or empty keeps the old servers and restarts at their first entry. Entries of other types
		// are dropped.
		this.selectedType3 = null;
		this.selectedType4 = null;
		if (serverList != null && serverList.size() > 0) {
			type3Servers.clear();
			type4Servers.clear();
			for (ServerAddress server : serverList) {
				if (3 == server.type) {
					type3Servers.add(server);
				} else if (4 == server.type) {
					type4Servers.add(server);
				}
			}
		}
	}

	public List<ServerAddress> getServers(int type) {
		List<ServerAddress> serverList = null;
		switch (type) {
			case 0:
				// Returns the live lists, not copies; other types give null.
				serverList = this.serverList;
				break;
			case 3:
				serverList = type3Servers;
				break;
			case 4:
				serverList = type4Servers;
				break;
		}
		return serverList;
	}

	public String getCurrentUrl() {
		ServerAddress serverAddress = getServer(0);
		return serverAddress.url;
	}

	public synchronized boolean switchServer(int type) {
		boolean switched = false;
		if (3 == type && type3Servers.size() > 0) {
			// Types 3 and 0 stop at the list end: with the last of 3 entries selected, switched is
			// false and nothing moves. An unset selection has index -1 and moves to the first
			// entry.
			switched = type3Servers.indexOf(selectedType3) != type3Servers.size() - 1;
			if (switched) {
				selectedType3 = nextInList(type3Servers, selectedType3);
			}
		} else if (4 == type && type4Servers.size() > 0) {
			// Type 4 wraps around without limit and always leaves the result false.
			selectedType4 = nextInList(type4Servers, selectedType4);
		} else if (type == 0 && serverList.size() > 0) {
			switched = serverList.indexOf(selected) != serverList.size() - 1;
			if (switched) {
				selected = nextInList(serverList, selected);
			}
		}
		return switched;
	}

	/**
	 * Clearing locale makes the next getInstance choose a list again; serverList and selected stay
	 * as they are until then.
	 */
	public void reset() {
		languageChanged = false;
		locale = null;
		selectedType3 = null;
		type3Servers.clear();
		selectedType4 = null;
		type4Servers.clear();
	}
}
