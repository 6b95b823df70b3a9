package eu.bratavex.jobcore.entities;

import java.util.Map;

/**
 * The body of a start request: the type of job and the parameters for its handler.
 */
public class JobRequest {

    private String type;
    /**
     * A start request without parameters leaves this null; the test expects that job to end
     * FAILED.
     */
    private Map<String, Object> parameters;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }
}
