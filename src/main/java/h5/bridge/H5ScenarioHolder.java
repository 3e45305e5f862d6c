/*
 * Keeps a Scenario together with its name for the ScenarioHolder interface: the constructor
 * records the name and builds a ScenarioImpl from it.
 */
package h5.bridge;

import g00.ScenarioImpl;
import sz.Scenario;
import sz.ScenarioHolder;

//时序图服务 辅助构建ScenarioImpl
public class H5ScenarioHolder implements ScenarioHolder
{
    public static final String TAG = "H5Scenario";
    //时序图
    public Scenario scenario;
    //时序图名字
    public String name;

    public H5ScenarioHolder(String scenarioName) {
        initScenario(scenarioName);
    }

    @Override
    public Scenario getScenario() {
        return scenario;
    }

    @Override
    public String getName() {
        return name;
    }

    public void initScenario(String scenarioName) {
        this.name = scenarioName;
        scenario = new ScenarioImpl(scenarioName);
    }

    @Override
    public void setScenario(Scenario scenario) {
        // Swaps the scenario but keeps the name, so getName still reports the constructor's name.
        this.scenario = scenario;
    }
}
