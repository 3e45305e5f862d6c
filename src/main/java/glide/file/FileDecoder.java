package glide.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

/**
 * Pass-through decoder: the output is the input File. Width, height and options are ignored.
 */
public class FileDecoder implements ResourceDecoder<File, File> {
    @Override
    public boolean handles(@NonNull File source, @NonNull Options options) {
        // Every file is accepted.
        return true;
    }

    @Override
    public Resource<File> decode(@NonNull File source, int width, int height,
                           @NonNull Options options) {
        // The file itself is the result; it is only wrapped as a resource.
        return new FileDataFetcher(source);
    }
}
