/*
 * Starts typed jobs asynchronously, tracks their status in memory, and reads finished results from
 * MongoDB. `startJob` picks the first injected handler whose type matches the request. It records
 * the job under a fresh UUID and runs the handler on a pooled thread. `getStatus` reads the
 * in-memory map, which other threads update. `getResult` picks a handler by type again and queries
 * the collection named after that type.
 */
package eu.bratavex.jobservice.services;

import eu.bratavex.jobcore.entities.Job;
import eu.bratavex.jobcore.entities.JobRequest;
import eu.bratavex.jobcore.entities.JobStatus;
import eu.bratavex.jobcore.handler.JobHandler;
import eu.bratavex.uoaauthorizationlibrary.authorization.exceptions.http.NotFoundException;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class JobService {

    /**
     * Written by request threads and read while worker threads update jobs, hence a concurrent
     * map; entries exist only in memory.
     */
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final MongoTemplate mongoTemplate;
    /**
     * Cached pool: idle threads are reused, and a new thread is created whenever all are busy.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<JobHandler> jobHandlers;

    @Autowired
    public JobService(MongoTemplate mongoTemplate, List<JobHandler> handlers) {
        this.mongoTemplate = mongoTemplate;
        jobHandlers = handlers;
    }

    public String startJob(JobRequest request) {

        String jobId = UUID.randomUUID().toString();

        // If no handler matches, NotFoundException is thrown here, before anything is stored or
        // submitted.
        Job job = new Job(
                request,
                new JobStatus(JobStatus.State.RUNNING, 0.0),
                jobHandlers.stream()
                        .filter(h -> h.getType().equals(request.getType()))
                        .findFirst().orElseThrow(() -> new NotFoundException("job type not found")));

        // Stored before submission, so a status query right after this returns RUNNING even if the
        // task has not started.
        jobs.put(jobId, job);

        executor.submit(() -> {
            try {
                job.getHandler().runJob(jobId, job);
            } catch (RuntimeException e) {
                // Keeps the last reported progress, e.g. a job failing at 0.4 becomes FAILED with
                // 0.4; exceptions that are not RuntimeExceptions are not caught here.
                job.setStatus(new JobStatus(JobStatus.State.FAILED, job.getStatus().progress()));
            }
        });

        return jobId;
    }

    public JobStatus getStatus(String jobId) {
        // An unknown id yields the status of a freshly constructed Job rather than an exception.
        return jobs.getOrDefault(jobId, new Job()).getStatus();
    }

    public Object getResult(String type, String id) {

        JobHandler handler = jobHandlers.stream()
                .filter(h -> h.getType().equals(type))
                .findFirst().orElse(null);

        if (handler == null) {
            throw new NotFoundException("job type not found");
        } else {
            // case-insensitive exact match on the handler's id field
            Query query = new Query(Criteria.where(handler.getIDField()).regex("^" + Pattern.quote(id) + "$", "i"));
            // The handler's type doubles as the collection name.
            Object result = mongoTemplate.findOne(query, handler.getResultClass(), handler.getType());
            if (result == null) {
                throw new NotFoundException(handler.getResultClass().getName() + " not found");
            } else {
                return result;
            }
        }
    }

}
