/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry serves:
 * only the members this app calls, written for it.
 */
package com.firebase.jobdispatcher;

/** What a job is started with. */
public class JobParameters {
    JobParameters() {
    }
}
