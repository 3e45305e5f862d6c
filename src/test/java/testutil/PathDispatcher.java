/*
 * Hands queued MockResponses out in arrival order to requests whose path starts with the prefix.
 * Other requests, and prefix requests once the queue is empty, get 404. take reads the server's
 * record of all requests until it finds one under the prefix.
 */
package testutil;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A test's local server as the program's server setting points at it: the program's own start-up calls (its config,
 * its route) reach it too, so the test's queued answers go only to requests under the test's path, and others get 404.
 */
public class PathDispatcher extends Dispatcher {

    private final String prefix;
    /**
     * Concurrent, because dispatch runs on the server's threads while the test enqueues.
     */
    private final Queue<MockResponse> answers = new ConcurrentLinkedQueue<>();

    public PathDispatcher(String prefix) {
        this.prefix = prefix;
    }

    public void enqueue(MockResponse response) {
        answers.add(response);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        MockResponse answer = request.getPath().startsWith(prefix) ? answers.poll() : null;
        return answer != null ? answer : new MockResponse().setResponseCode(404);
    }

    /** The next request under the path, skipping the program's other calls; null after the timeout. */
    public RecordedRequest take(MockWebServer server, long seconds) throws InterruptedException {
        RecordedRequest request;
        do {
            request = server.takeRequest(seconds, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().startsWith(prefix));
        return request;
    }
}
