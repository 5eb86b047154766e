/*
 * Drives a running Process whose standard input is read as shell commands, writing one command
 * line per call for copying a file with cat and redirection, for chmod and for killall -9.
 * Commands are built with String.format from the arguments as given. readOutput then collects the
 * process's standard output.
 */
package com.nd.hilauncherdev.settings.assit;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public final class ShellSession {
    private PrintWriter writer;
    private Process process;

    public ShellSession(Process process) {
        super();
        this.process = process;
        // autoFlush is true, so each println reaches the process right away instead of waiting in
        // the buffer.
        writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(this.process
                .getOutputStream())), true);
    }

    public void copyFile(String src, String dest) {
        // For example, copyFile("/a", "/b") writes the line "cat /a > /b " to the process.
        String command = String.format("cat %s > %s ", src, dest);
        writer.println(command);
    }

    public void changeMode(String mode, String path) {
        String command = String.format("chmod %s %s ", mode, path);
        writer.println(command);
    }

    public void killProcess(String process) {
        writer.println("killall -9 " + process);
    }

    /**
     * Reads stdout until EOF, which blocks until the process closes its output. Each line is
     * followed by a line break; on error it returns "".
     */
    public String readOutput() {
        BufferedReader bufferedReader = null;
        try {
            // Only standard output is read; standard error is not consumed here.
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuffer strBuffer = new StringBuffer();
            String line = bufferedReader.readLine();
            while (line != null) {
                strBuffer.append(line).append('\n');
                line = bufferedReader.readLine();
            }

            return strBuffer.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
