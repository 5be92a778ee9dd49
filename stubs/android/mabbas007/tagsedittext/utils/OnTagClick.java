/*
 * Stand-in for the app's fork of the TagsEditText library (mabbas007.tagsedittext), which no
 * registry serves: the callback of a tapped tag.
 */
package mabbas007.tagsedittext.utils;

public interface OnTagClick {
    /** Receives the id given for the tapped tag (the label when no ids were given). */
    void OnTagClick(String id);
}
