/*
 * Boots the whole application on a random port against an in-memory MongoDB server and drives it
 * over HTTP. The server starts when the class loads, before Spring builds its context, so the
 * dynamic property can point job-service.mongo.port at its port. Tests cover a job finishing and
 * failing, result lookup, 404 answers, and startup inside a plain servlet container.
 */
package eu.bratavex.jobservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.bwaldvogel.mongo.MongoServer;
import eu.bratavex.mongostub.StandInMongoServer;

import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.web.SpringServletContainerInitializer;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        useMainMethod = SpringBootTest.UseMainMethod.ALWAYS)
class JobServiceApplicationTests {

    /**
     * Port 0 lets the operating system choose a free port.
     */
    private static final MongoServer MONGO = StandInMongoServer.start(0);

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        // A supplier, so the port is read only after the server is bound.
        registry.add("job-service.mongo.port", () -> MONGO.getLocalAddress().getPort());
    }

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private MongoTemplate mongoTemplate;

    @Test
    void startedJobFinishesOrFailsAndItsResultIsFoundByIdInAnyCase() throws InterruptedException {
        String id = rest.postForObject("/start",
                Map.of("type", "parameters", "parameters", Map.of("a", 1, "b", "x")), String.class);
        assertEquals(Map.of("state", "FINISHED", "progress", 1.0), awaitStatus(id));
        // The id is sent upper-cased, so this checks that result lookup ignores the case of the
        // id; the stored result is the parameters plus _id.
        assertEquals(Map.of("_id", id, "a", 1, "b", "x"),
                rest.getForObject("/result/parameters/" + id.toUpperCase(), Map.class));
        // No parameters entry, so the handler gets a null map, and the job must end FAILED rather
        // than FINISHED.
        String failing = rest.postForObject("/start", Map.of("type", "parameters"), String.class);
        assertEquals("FAILED", awaitStatus(failing).get("state"));
    }

    private Map<?, ?> awaitStatus(String id) throws InterruptedException {
        Map<?, ?> status = rest.getForObject("/status/" + id, Map.class);
        // Polls at most 50 more times, 100 ms apart (about 5 s), and returns the last status even
        // if it is still RUNNING, so the caller's assert shows it.
        for (int i = 0; i < 50 && "RUNNING".equals(status.get("state")); i++) {
            Thread.sleep(100);
            status = rest.getForObject("/status/" + id, Map.class);
        }
        return status;
    }

    @Test
    void unknownTypesAndPartialIdsAnswerNotFound() {
        // Seeds a result with id abcdef, so the last check proves that the prefix abc of an
        // existing id is not matched.
        mongoTemplate.insert(new Document("_id", "abcdef"), "parameters");
        // An unknown type must give 404, both on start and on result lookup, even when the id
        // exists.
        assertEquals(404, rest.postForEntity("/start", Map.of("type", "unknown"), String.class)
                .getStatusCode().value());
        assertEquals(404, rest.getForEntity("/result/unknown/abcdef", String.class).getStatusCode().value());
        assertEquals(404, rest.getForEntity("/result/parameters/abc", String.class).getStatusCode().value());
    }

    @Test
    void servletContainerStartsTheApplicationThroughServletInitializer() throws Exception {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
        tomcat.setPort(0);
        // Creates the default connector; without it the started Tomcat would listen on no port.
        tomcat.getConnector();
        Context context = tomcat.addContext("", null);
        // Passing ServletInitializer as the class set makes Spring's initializer boot a second
        // instance of the application inside this Tomcat.
        context.addServletContainerInitializer(new SpringServletContainerInitializer(),
                Set.of(ServletInitializer.class));
        tomcat.start();
        String url = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/status/unknown";
        // A 200 from this Tomcat's own port shows that the second instance's routes answer.
        assertEquals(200, rest.getForEntity(url, String.class).getStatusCode().value());
        tomcat.stop();
    }
}
