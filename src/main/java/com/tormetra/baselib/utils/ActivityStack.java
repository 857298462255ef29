/*
 * Presents one static Stack of Activity as a java.util.List. Each List override forwards to a
 * named helper, and each helper forwards to the shared stack after its own null, empty or
 * upper-bound guard. The end of the stack is its top, so add pushes there and get(count() - 1)
 * reads the newest activity. Because the stack is static, every instance and any code using the
 * public field act on the same state.
 */
package com.tormetra.baselib.utils;

import android.app.Activity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

import app.AppContextHolder;
import validation.ViewFinder;

/**
 * A List view over one static stack, so every instance sees and changes the same activities. Null
 * elements and null or empty collections return false, null or -1 instead of throwing.
 * The application holder's statics (application, getCurrentActivity() ..., and AcsConfig) are
 * reached through this class too.
 */
public final class ActivityStack extends AppContextHolder implements List<Activity> {

    /**
     * Public and static, so every ActivityStack and any other class read and change this one
     * stack. Stack extends Vector, whose single calls are synchronized, but a sequence such as a
     * count() check followed by get is not atomic.
     */
    public static final Stack<Activity> activities = new Stack<>();

    public final int count() {
        return activities.size();
    }

    public final boolean containsItems(Collection<?> elements) {
        return ViewFinder.isNullOrEmpty(elements) ? false : activities.containsAll(elements);
    }

    /**
     * An empty collection returns false and leaves the stack as it is, whereas retainAll with it
     * would empty the stack. Otherwise, activities not in elements are dropped.
     */
    public final boolean retainItems(Collection<?> elements) {
        return ViewFinder.isNullOrEmpty(elements) ? false : activities.retainAll(elements);
    }

    public final List<Activity> sliceActivities(int index, int count) {
        // Both bounds must be at most count(). With 3 activities, (0, 2) gives items 0 and
        // 1, while (0, 3) gives all three. The returned view is backed by the stack.
        return index <= count() && count <= count() ? activities.subList(index, count) : null;
    }

    /**
     * A null element is skipped without notice. The stack checks the index itself and throws
     * outside 0..count().
     */
    public final void insertActivity(int index, Activity element) {
        if (element != null) {
            activities.add(index, element);
        }
    }

    /**
     * Appends at the end, the top of the stack. A null element is refused with false.
     */
    public final boolean pushActivity(Activity element) {
        return element != null ? activities.add(element) : false;
    }

    /**
     * Returns the activity that was at index, or null with no change when element is null.
     */
    public final Activity replaceActivity(int index, Activity element) {
        return element != null ? activities.set(index, element) : null;
    }

    /**
     * Inserts the elements in the collection's iteration order, starting at index and shifting
     * later activities up.
     */
    public final boolean insertAll(int index, Collection<? extends Activity> elements) {
        return ViewFinder.isNullOrEmpty(elements) ? false : activities.addAll(index, elements);
    }

    public final boolean addAllActivities(Collection<? extends Activity> elements) {
        return ViewFinder.isNullOrEmpty(elements) ? false : activities.addAll(elements);
    }

    public final ListIterator<Activity> listIteratorAt(int index) {
        return activities.listIterator(index);
    }

    /**
     * A null array is returned as it is. Otherwise, as with Vector.toArray(T[]), an array large
     * enough is filled and the slot after the last activity is set to null, while a smaller one
     * causes a new array of the same type to be made.
     */
    public final <T> T[] toArrayInto(T[] a) {
        return a != null ? activities.toArray(a) : a;
    }

    public final boolean removeItems(Collection<?> elements) {
        return ViewFinder.isNullOrEmpty(elements) ? false : activities.removeAll(elements);
    }

    /**
     * Only the upper bound is checked here. With 3 activities, removeAt(3) gives null and
     * removeAt(2) removes and returns the top.
     */
    public final Activity removeAt(int index) {
        return index < count() ? activities.remove(index) : null;
    }

    /**
     * Same bound rule as removeAt, without removing. getActivity(count() - 1) is the newest
     * activity.
     */
    public final Activity getActivity(int index) {
        return index < count() ? activities.get(index) : null;
    }

    public final boolean removeActivity(Object o) {
        return o != null ? activities.remove(o) : false;
    }

    public final void clearActivities() {
        activities.clear();
    }

    public final int indexOfActivity(Object o) {
        return o != null ? activities.indexOf(o) : -1;
    }

    /**
     * An empty stack answers false at once. A null o is passed on to the stack.
     */
    public final boolean containsActivity(Object o) {
        return ViewFinder.isNullOrEmpty(activities) ? false : activities.contains(o);
    }

    public final boolean isEmptyStack() {
        return ViewFinder.isNullOrEmpty(activities);
    }

    public final int lastIndexOfActivity(Object o) {
        return o != null ? activities.lastIndexOf(o) : -1;
    }

    /**
     * The stack's iterators are fail-fast: changing the stack other than through the iterator
     * while one is in use makes its next call throw ConcurrentModificationException.
     */
    public final Iterator<Activity> activityIterator() {
        return activities.iterator();
    }

    public final Object[] toArrayCopy() {
        return activities.toArray();
    }

    public final ListIterator<Activity> listIteratorStart() {
        return activities.listIterator();
    }

    /**
     * Each List override below only forwards to its helper above, so List callers get the same
     * null, empty and bound rules in place of the usual List exceptions.
     */
    @Override
    public final boolean containsAll(Collection<?> elements) {
        return containsItems(elements);
    }

    @Override
    public final boolean retainAll(Collection<?> elements) {
        return retainItems(elements);
    }

    @Override
    public final boolean removeAll(Collection<?> elements) {
        return removeItems(elements);
    }

    @Override
    public final Activity remove(int index) {
        return removeAt(index);
    }

    @Override
    public final Activity set(int index, Activity element) {
        return replaceActivity(index, element);
    }

    @Override
    public final void add(int index, Activity element) {
        insertActivity(index, element);
    }

    @Override
    public final int size() {
        return count();
    }

    @Override
    public final boolean contains(Object o) {
        return containsActivity(o);
    }

    @Override
    public final Activity get(int index) {
        return getActivity(index);
    }

    @Override
    public final boolean remove(Object o) {
        return removeActivity(o);
    }

    @Override
    public final void clear() {
        clearActivities();
    }

    @Override
    public final boolean add(Activity element) {
        return pushActivity(element);
    }

    @Override
    public final boolean addAll(int index, Collection<? extends Activity> elements) {
        return insertAll(index, elements);
    }

    @Override
    public final boolean addAll(Collection<? extends Activity> elements) {
        return addAllActivities(elements);
    }

    @Override
    public final boolean isEmpty() {
        return isEmptyStack();
    }

    @Override
    public final int indexOf(Object o) {
        return indexOfActivity(o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        return lastIndexOfActivity(o);
    }

    @Override
    public final Iterator<Activity> iterator() {
        return activityIterator();
    }

    @Override
    public final List<Activity> subList(int fromIndex, int toIndex) {
        return sliceActivities(fromIndex, toIndex);
    }

    @Override
    public final ListIterator<Activity> listIterator() {
        return listIteratorStart();
    }

    @Override
    public final ListIterator<Activity> listIterator(int index) {
        return listIteratorAt(index);
    }

    @Override
    public final Object[] toArray() {
        return toArrayCopy();
    }

    @Override
    public final <T> T[] toArray(final T[] a) {
        return toArrayInto(a);
    }

}
