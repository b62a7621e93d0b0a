/*
 * Binary searches over a time-ordered list of CameraEvent, each event counting as covering its
 * start time up to but not including its end time. Both searches pass a blank placeholder key and
 * a comparator that ignores it, so each list element is judged against the captured time instead.
 * findBetween finds one overlapping event, walks outward from it while neighbours still overlap
 * through collectIfOverlapping, then sorts the collected clones by start time.
 */
package com.zaldefen.ulifeplus.views.timescale.util;

import com.zaldefen.ulifeplus.views.timescale.model.CameraEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 时间轴的一些工具方法
 */

public class TimeRecordUtils {

	/**
	 * 二分查找,查找位置时间对应的事件
	 */
	public static CameraEvent findAt(final List<CameraEvent> list, final long startTime) {
		if (list != null) {
			// Collections.binarySearch passes the list element as the first argument, so a1 is the
			// event under test. The list must be ordered so this result never falls from 1 back to
			// -1. Example: an event from 10 to 20 matches time 10 but not 20.
			int index = Collections.binarySearch(list, new CameraEvent(), new Comparator<CameraEvent>() {
				public int compareToTime(CameraEvent a1, CameraEvent a2) {
					return a1.getEndTime() <= startTime ? -1 : a1.getStartTime() > startTime ? 1 : 0;
				}

				@Override
				public int compare(CameraEvent o1, CameraEvent o2) {
					return compareToTime(o1, o2);
				}
			});

			if (index >= 0) {
				return list.get(index);
			}
		}
		// A null list, an empty list or a time that falls in a gap all give null.
		return null;
	}

	/**
	 * 二分查找,查找与给定时间段重叠的事件,结果按开始时间排序
	 */
	public static List<CameraEvent> findBetween(final long startTime,
	                                            final long endTime, List<CameraEvent> cameraEvents) {
		List<CameraEvent> result = new ArrayList<>();

		// Any overlapping event may be the hit, not necessarily the earliest, hence the two-way
		// scan below; a miss leaves the result empty.
		int index = Collections.binarySearch(cameraEvents,
				new CameraEvent(), new Comparator<CameraEvent>() {
					public int compareToRange(CameraEvent a1, CameraEvent a2) {
						return a1.getEndTime() <= startTime ? -1 : a1.getStartTime() >= endTime ? 1 : 0;
					}

					@Override
					public int compare(CameraEvent o1, CameraEvent o2) {
						return compareToRange(o1, o2);
					}
				});


		if (index >= 0) {
			// Walks left from the hit, including it; the right-hand loop starts at index + 1 so
			// the hit is not added twice.
			for (int i = index; i >= 0; --i) {
				if (collectIfOverlapping(result, cameraEvents.get(i), startTime, endTime) != 0) {
					break; // found an event that does not overlap.
				}
			}

			for (int i = index + 1; i < cameraEvents.size(); ++i) {
				if (collectIfOverlapping(result, cameraEvents.get(i), startTime, endTime) != 0) {
					break; // found an event that does not overlap.
				}
			}
		}

		// The left walk collects events in descending order, so sorting restores ascending start
		// times.
		Collections.sort(result, new Comparator<CameraEvent>() {
			public int compareStart(CameraEvent a1, CameraEvent a2) {
				return a1.getStartTime() < a2.getStartTime() ? -1 : a1.getStartTime() > a2.getStartTime() ? 1 : 0;
			}

			@Override
			public int compare(CameraEvent o1, CameraEvent o2) {
				return compareStart(o1, o2);
			}
		});

		return result;
	}

	/**
	 * Returns -1 or +1 when current lies wholly before or after the range and adds nothing;
	 * otherwise adds its clone and returns 0. Touching edges do not count: an event ending exactly
	 * at startTime is on the left.
	 */
	static int collectIfOverlapping(List<CameraEvent> result, CameraEvent current,
	                                long startTime, long endTime) {
		if (current.getEndTime() <= startTime) {
			return -1; // on the left side
		} else if (current.getStartTime() >= endTime) {
			return +1; // on the right side
		} else {
			result.add(current.clone());
			return 0; // at the middle
		}
	}

}
