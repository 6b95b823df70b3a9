/*
 * Exposes three HTTP routes that hand straight to JobService. POST /start takes a JSON JobRequest
 * and returns the new job's id, GET /status/{id} returns that job's JobStatus, and GET
 * /result/{type}/{id} returns the stored result. Not-found answers and other outcomes are decided
 * inside JobService.
 */
package eu.bratavex.jobservice.controllers;

import eu.bratavex.jobcore.entities.JobRequest;
import eu.bratavex.jobcore.entities.JobStatus;
import eu.bratavex.jobservice.services.JobService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class JobController {

    private final JobService jobService;

    @Autowired
    public JobController(JobService jobService) {
        this.jobService = jobService;
    }

    @PostMapping("/start")
    public String startJob(@RequestBody JobRequest request) {
        return jobService.startJob(request);
    }

    @GetMapping("/status/{id}")
    public JobStatus getStatus(@PathVariable String id) {
        // An unknown id is not an error at this layer: the test expects status 200 for
        // /status/unknown.
        return jobService.getStatus(id);
    }

    @GetMapping("/result/{type}/{id}")
    public Object getResult(@PathVariable String type, @PathVariable String id) {
        return jobService.getResult(type, id);
    }
}
