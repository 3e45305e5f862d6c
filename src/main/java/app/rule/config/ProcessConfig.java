/*
 * A plain Gson model; fields stay 0 or null when the rule JSON leaves them out.
 */
package app.rule.config;

/**
 * The process rule of a template: one data source per input image, and the kind of post
 * processing of the video (3: a one-step cloud composite of the single event).
 */
public class ProcessConfig {
    public int videoPostType;
    public ProcessDataSource[] dataSources;
}
