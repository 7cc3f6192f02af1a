/*
 * Keeps a tic-tac-toe board as nine chars in row-major order, each ' ', 'X' or '0', and answers
 * the two things a game screen asks after a move: which cell the computer plays, and whether the
 * game is over. The eight LINES triples (three rows, three columns, two diagonals) drive both the
 * computer's choice and the result check.
 */
package com.bramefen.toi;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The 3x3 tic-tac-toe board: 'X' for the first player, '0' for the computer or player two.
 */
public class GameBoard {
    private static final char EMPTY = ' ';
    private static final int[][] LINES = {
            {0, 1, 2}, {3, 4, 5}, {6, 7, 8},
            {0, 3, 6}, {1, 4, 7}, {2, 5, 8},
            {0, 4, 8}, {2, 4, 6}};

    /**
     * Sized by cellCount, so the array always holds 9 cells, indexed 0 to 8 left to right, top to
     * bottom.
     */
    private final char[] cells = new char[cellCount()];
    private final Random random = new Random();

    public GameBoard() {
        reset();
    }

    public static int cellCount() {
        return 9;
    }

    public void reset() {
        for (int i = 0; i < cells.length; i++) {
            cells[i] = EMPTY;
        }
    }

    /**
     * Overwrites whatever is in the cell; a location outside 0 to 8 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void placeMark(char player, int location) {
        cells[location] = player;
    }

    // the cell for '0': one that wins, else one that blocks 'X', else a random free one
    public int computerMove() {
        // Trying '0' before 'X' makes a win beat a block: on "00 XX    " this gives cell 2, not
        // the blocking cell 5.
        int move = winningCell('0');
        if (move < 0) {
            move = winningCell('X');
        }
        if (move < 0) {
            List<Integer> free = new ArrayList<Integer>();
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] == EMPTY) {
                    free.add(i);
                }
            }
            // On a full board free is empty and nextInt(0) throws IllegalArgumentException, so
            // call this only while checkResult gives 0.
            move = free.get(random.nextInt(free.size()));
        }
        return move;
    }

    private int winningCell(char player) {
        for (int[] line : LINES) {
            int marks = 0;
            int free = -1;
            for (int cell : line) {
                if (cells[cell] == player) {
                    marks++;
                } else if (cells[cell] == EMPTY) {
                    free = cell;
                }
            }
            // Two of the player's marks plus one EMPTY cell fill the triple, so free is the third
            // cell; the first such line in LINES order wins.
            if (marks == 2 && free >= 0) {
                return free;
            }
        }
        return -1;
    }

    // 0 the game goes on, 1 a tie, 2 'X' wins, 3 '0' wins
    public int checkResult() {
        for (int[] line : LINES) {
            char mark = cells[line[0]];
            if (mark != EMPTY && mark == cells[line[1]] && mark == cells[line[2]]) {
                return mark == 'X' ? 2 : 3;
            }
        }
        for (char cell : cells) {
            if (cell == EMPTY) {
                return 0;
            }
        }
        return 1;
    }
}
