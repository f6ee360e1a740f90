import org.gradle.api.Project;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.testfixtures.ProjectBuilder;

/** Plays Gradle's part: builds a project, hands it to the script through init, and runs it. */
public class StartScript {

    public static void main(String[] args) {
        Project project = ProjectBuilder.builder().build();
        ShouldTestDockerScript script = new ShouldTestDockerScript();
        script.init(project, ((ProjectInternal) project).getServices());
        System.out.println("run() returned: " + script.run());
        System.out.println("shouldTestDocker: " + project.getExtensions().getExtraProperties().get("shouldTestDocker"));
    }
}
