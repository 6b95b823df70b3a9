package eu.bratavex.mongostub;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.ServerVersion;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-in for a MongoDB server: mongo-java-server in memory on localhost, on the port given as
 * the first argument or 27017.
 */
public class StandInMongoServer {

    /** Port 0 binds a free port; the driver needs the wire version of MongoDB 5.0. */
    public static MongoServer start(int port) {
        // Keeps data in memory only, unlike MongoDB.
        MongoServer server = new MongoServer(new MemoryBackend().version(ServerVersion.MONGO_5_0));
        server.bind("localhost", port);
        return server;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 27017);
    }
}
