/*
 * Checks that running the script against a fresh in-memory Gradle project returns true and also
 * leaves a true shouldTestDocker extra property on that project.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.gradle.api.Project;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.jupiter.api.Test;

class ShouldTestDockerScriptTest {

    @Test
    void runSetsShouldTestDockerOnTheProject() {
        Project project = ProjectBuilder.builder().build();
        ShouldTestDockerScript script = new ShouldTestDockerScript();
        // The cast to ProjectInternal is needed because the public Project interface has no
        // getServices method.
        script.init(project, ((ProjectInternal) project).getServices());

        assertEquals(true, script.run());
        // Reads the flag back from the project, so the test fails if run returns true without
        // storing it.
        assertEquals(true, project.getExtensions().getExtraProperties().get("shouldTestDocker"));
    }
}
