/*
 * A lazily created singleton with three DbMigrationStep slots that callers set and read. Nothing
 * here runs the steps or checks their versions or order. getInstance is synchronized, so
 * concurrent first calls get the same instance.
 */
package com.nd.hilauncherdev.launcher.support;

/**
 * 数据库版本号升级工具
 */
public final class DbMigrationRegistry
{

    private static DbMigrationRegistry instance = null;
    /**
     * Each slot is null until its setter is called.
     */
    private DbMigrationStep firstStep;
    private DbMigrationStep secondStep;
    private DbMigrationStep thirdStep;

    private DbMigrationRegistry()
    {
    }

    public static synchronized DbMigrationRegistry getInstance()
    {
        if(instance == null)
        {
            instance = new DbMigrationRegistry();
        }
        return instance;
    }

    public void setFirstStep(DbMigrationStep migrationstep)
    {
        firstStep = migrationstep;
    }

    public DbMigrationStep getFirstStep()
    {
        return firstStep;
    }

    public void setSecondStep(DbMigrationStep migrationstep)
    {
        secondStep = migrationstep;
    }

    public DbMigrationStep getSecondStep()
    {
        return secondStep;
    }

    public void setThirdStep(DbMigrationStep migrationstep)
    {
        thirdStep = migrationstep;
    }

    public DbMigrationStep getThirdStep()
    {
        return thirdStep;
    }
}
