/*
 * Checks ProjectDatabase ordering and lookups under Robolectric. Three projects inserted out of
 * order must come back from getAllProjects newest first by modifyTime. Lookups by an empty or an
 * unknown URL must return null. setUp registers the application with ApplicationHolder before
 * touching the database singleton, then empties it, because the instance and its rows outlive a
 * single test.
 */
package app.storyboard.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dordeno.mobile.engine.project.ProjectExtraInfo;
import com.dordeno.mobile.engine.project.db.entity.DBProject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.media3.ApplicationHolder;

@RunWith(RobolectricTestRunner.class)
public class ProjectDatabaseTest {

    /**
     * Builds a minimal project row. createTime mirrors modifyTime, and the extras carry a cover
     * time of 123, so every column the row uses has a value.
     */
    private static DBProject project(String url, String modifyTime) {
        DBProject project = new DBProject();
        project.prjUrl = url;
        project.prjName = "Project";
        project.modifyTime = modifyTime;
        project.createTime = modifyTime;
        project.duration = 4000;
        project.clipCount = 2;
        project.streamWidth = 720;
        project.streamHeight = 1280;
        project.extras = ProjectExtraInfo.addCoverTime(null, 123L);
        return project;
    }

    @Before
    public void setUp() {
        ApplicationHolder.setApplication(RuntimeEnvironment.getApplication());
        ProjectDatabase.getInstance().deleteAll();
    }

    @Test
    public void allProjectsComeNewestFirstAndUnknownUrlIsNull() {
        ProjectDatabase db = ProjectDatabase.getInstance();
        // The rows go in as old, new, mid, so neither insertion order nor URL order matches the
        // expected order. The time strings are zero-padded and year first, so sorting them as text
        // and sorting them by time agree.
        db.insertProject(project("/prj/old/old.prj", "2025-06-01 08:00:00"));
        db.insertProject(project("/prj/new/new.prj", "2026-01-01 00:00:00"));
        db.insertProject(project("/prj/mid/mid.prj", "2025-12-31 23:59:59"));

        List<DBProject> all = db.getAllProjects();
        assertEquals(3, all.size());
        assertEquals("/prj/new/new.prj", all.get(0).prjUrl);
        // Only the two ends are checked; with three rows the middle one must then be mid.
        assertEquals("/prj/old/old.prj", all.get(2).prjUrl);
        assertNull(db.getProjectByUrl(""));
        assertNull(db.getProjectByUrl("/prj/none/none.prj"));
    }
}
