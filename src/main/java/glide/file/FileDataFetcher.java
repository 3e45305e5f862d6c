/*
 * Wraps a File by handing it to the ObjectResource superclass constructor.
 */
package glide.file;

import java.io.File;

import app.resource.ObjectResource;

public class FileDataFetcher extends ObjectResource<File> {
    public FileDataFetcher(File data) {
        super(data);
    }
}
