/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry serves:
 * only the members this app calls, written for it.
 */
package com.firebase.jobdispatcher;

/** What a job is started with: the tag it was scheduled under. */
public class JobParameters {
    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
