/*
 * Holds one job's request, its current status and the handler that runs it. The handler sets the
 * status from its own thread, and request threads read it through getStatus.
 */
package eu.bratavex.jobcore.entities;

import eu.bratavex.jobcore.handler.JobHandler;

public class Job {

    private JobRequest request;
    /** Set by the handler's thread and read by the threads that poll it. */
    private volatile JobStatus status;
    private JobHandler handler;

    /**
     * Leaves all three fields null, so each getter returns null until the other constructor is
     * used.
     */
    public Job() {
    }

    public Job(JobRequest request, JobStatus status, JobHandler handler) {
        this.request = request;
        this.status = status;
        this.handler = handler;
    }

    public JobRequest getRequest() {
        return request;
    }

    public JobStatus getStatus() {
        return status;
    }

    public void setStatus(JobStatus status) {
        this.status = status;
    }

    public JobHandler getHandler() {
        return handler;
    }
}
