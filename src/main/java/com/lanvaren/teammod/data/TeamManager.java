/*
 * Process-wide singleton holding all team state: teams by colour, a reverse map from player UUID
 * to colour, pending player invites and pending alliance invites. Command methods return false or
 * do nothing when a precondition fails, and the methods that change teams, memberships, alliances
 * or limits update both team maps together and set the dirty flag. Only limits and teams are
 * written to NBT; invites live in memory, and readFromNBT rebuilds the reverse map from each
 * team's member list.
 */
package com.lanvaren.teammod.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class TeamManager {
    private static TeamManager instance;

    private Map<TeamColor, Team> teams;
    /**
     * Reverse index of membership; it must agree with every team's member set, which the methods
     * below update together.
     */
    private Map<UUID, TeamColor> playerTeams;
    /**
     * At most one pending invite per player, keyed by the invited player.
     */
    private Map<UUID, Invite> invites;
    private Map<TeamColor, TeamColor> allianceInvites; // Target -> Proposer

    /**
     * Copied into each new team as its own limit.
     */
    private int globalPlayerLimit = 8;
    private int globalTeamLimit = 16;

    /**
     * Raised by methods that change saved state; invite bookkeeping never sets it, matching that
     * invites are not saved.
     */
    private boolean dirty = false;

    private TeamManager() {
        this.teams = new HashMap<>();
        this.playerTeams = new HashMap<>();
        this.invites = new HashMap<>();
        this.allianceInvites = new HashMap<>();
    }

    /**
     * Lazily created on first call and not tied to a world; its contents are replaced whenever
     * readFromNBT runs.
     */
    public static TeamManager getInstance() {
        if (instance == null) {
            instance = new TeamManager();
        }
        return instance;
    }

    public static class Invite {
        public TeamColor teamColor;
        public long timestamp;

        public Invite(TeamColor teamColor, long timestamp) {
            this.teamColor = teamColor;
            this.timestamp = timestamp;
        }
    }

    public void markDirty() {
        this.dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getGlobalPlayerLimit() {
        return globalPlayerLimit;
    }

    /**
     * Only lowers team limits above the new value: teams at 8 drop to 5 when it is set to 5, and
     * stay at 5 if it is later raised to 10, while new teams get 10. Members already above a
     * lowered limit are not removed.
     */
    public void setGlobalPlayerLimit(int limit) {
        this.globalPlayerLimit = limit;
        for (Team team : teams.values()) {
            if (team.getLimit() > limit) {
                team.setLimit(limit);
            }
        }
        markDirty();
    }

    public int getGlobalTeamLimit() {
        return globalTeamLimit;
    }

    public void setGlobalTeamLimit(int limit) {
        this.globalTeamLimit = limit;
        markDirty();
    }

    public Map<TeamColor, Team> getTeams() {
        return teams;
    }

    public Map<UUID, TeamColor> getPlayerTeams() {
        return playerTeams;
    }

    public Team getTeam(TeamColor color) {
        return teams.get(color);
    }

    public Team getPlayerTeam(UUID player) {
        TeamColor color = playerTeams.get(player);
        if (color != null) {
            return teams.get(color);
        }
        return null;
    }

    public boolean createTeam(TeamColor color, UUID owner) {
        // With sixteen colours, the team cap only blocks creation once it is set below 16.
        if (teams.containsKey(color) || teams.size() >= globalTeamLimit) {
            return false;
        }
        if (playerTeams.containsKey(owner)) {
            return false;
        }

        Team team = new Team(color, owner, globalPlayerLimit);
        teams.put(color, team);
        playerTeams.put(owner, color);
        markDirty();
        return true;
    }

    public void disbandTeam(TeamColor color) {
        Team team = teams.remove(color);
        if (team != null) {
            // Every member, owner included, loses their mapping; other teams keep any alliance id
            // they shared with this one.
            for (UUID member : team.getMembers()) {
                playerTeams.remove(member);
            }
            // Clear invites for this team
            invites.entrySet().removeIf(e -> e.getValue().teamColor == color);
            allianceInvites.entrySet().removeIf(e -> e.getKey() == color || e.getValue() == color);
            markDirty();
        }
    }

    public boolean invitePlayer(UUID player, TeamColor teamColor) {
        // A pending invite blocks any other, so one from Red stops one from Blue until it is
        // accepted, rejected or cleared. The team's existence is checked only in acceptInvite.
        if (playerTeams.containsKey(player)) {
            return false;
        }
        if (invites.containsKey(player)) {
            return false;
        }
        invites.put(player, new Invite(teamColor, System.currentTimeMillis()));
        return true;
    }

    public Invite getInvite(UUID player) {
        return invites.get(player);
    }

    public boolean acceptInvite(UUID player) {
        // The invite is removed before the capacity check, so a full or vanished team still uses
        // it up; so does a player who has meanwhile founded or joined another team.
        Invite invite = invites.remove(player);
        if (invite != null && !playerTeams.containsKey(player)) {
            Team team = teams.get(invite.teamColor);
            // Capacity test is members < limit: a team of 8 with limit 8 refuses.
            if (team != null && team.getMembers().size() < team.getLimit()) {
                team.addMember(player);
                playerTeams.put(player, invite.teamColor);
                markDirty();
                return true;
            }
        }
        return false;
    }

    public void rejectInvite(UUID player) {
        invites.remove(player);
    }

    public void clearInvite(UUID player) {
        invites.remove(player);
    }

    public boolean inviteAlliance(TeamColor from, TeamColor to) {
        if (teams.containsKey(from) && teams.containsKey(to) && from != to) {
            // Keyed by target, so Red then Blue inviting Gold leaves only Blue's invite pending.
            allianceInvites.put(to, from);
            return true;
        }
        return false;
    }

    public boolean acceptAlliance(TeamColor teamColor, TeamColor fromColor) {
        // teamColor is the one accepting, and only a pending invite from fromColor is taken
        if (allianceInvites.remove(teamColor, fromColor)) {
            Team fromTeam = teams.get(fromColor);
            Team toTeam = teams.get(teamColor);
            if (fromTeam != null && toTeam != null) {
                // If fromTeam has an ID, use it. Otherwise, create new one and give to both.
                UUID allianceId = fromTeam.getAllianceId();
                if (allianceId == null) {
                    allianceId = UUID.randomUUID();
                    fromTeam.setAllianceId(allianceId);
                }
                // The accepter adopts the proposer's id, replacing any it held, so Gold accepting
                // Blue, already allied with Red, ends up sharing Blue's and Red's id.
                toTeam.setAllianceId(allianceId);
                markDirty();
                return true;
            }
        }
        return false;
    }

    public void rejectAlliance(TeamColor teamColor, TeamColor fromColor) {
        // Removes nothing unless the pending proposer for teamColor is fromColor.
        allianceInvites.remove(teamColor, fromColor);
    }

    public boolean leaveAlliance(TeamColor teamColor) {
        Team team = teams.get(teamColor);
        if (team != null && team.getAllianceId() != null) {
            // Clears only this team's id; former allies keep theirs, so leaving a two-team
            // alliance leaves the other team holding an id nobody shares.
            team.setAllianceId(null);
            markDirty();
            return true;
        }
        return false;
    }

    public boolean kickPlayer(UUID player) {
        TeamColor color = playerTeams.remove(player);
        if (color != null) {
            Team team = teams.get(color);
            if (team != null) {
                team.removeMember(player);
                markDirty();
                return true;
            }
        }
        return false;
    }

    public boolean joinTeam(UUID player, TeamColor color) {
        Team team = teams.get(color);
        // Capacity is checked before any move, and a player in another team is kicked from it
        // first, so they never end up in two teams. A player rejoining their own team is removed
        // and re-added but still needs a free slot to pass.
        if (team != null && team.getMembers().size() < team.getLimit()) {
            if (playerTeams.containsKey(player)) {
                kickPlayer(player);
            }
            team.addMember(player);
            playerTeams.put(player, color);
            markDirty();
            return true;
        }
        return false;
    }

    /**
     * Writes limits and all teams; invites and the dirty flag are not stored.
     */
    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        nbt.func_74768_a("GlobalPlayerLimit", globalPlayerLimit);
        nbt.func_74768_a("GlobalTeamLimit", globalTeamLimit);
        NBTTagList teamsList = new NBTTagList();
        for (Team team : teams.values()) {
            NBTTagCompound teamNbt = new NBTTagCompound();
            team.writeToNBT(teamNbt);
            teamsList.func_74742_a(teamNbt);
        }
        nbt.func_74782_a("Teams", teamsList);
        return nbt;
    }

    public void readFromNBT(NBTTagCompound nbt) {
        // Clearing first makes a load replace rather than merge state, and drops all pending
        // invites.
        teams.clear();
        playerTeams.clear();
        invites.clear();
        allianceInvites.clear();

        // Missing keys keep the current values, the defaults 8 and 16 on a fresh instance.
        if (nbt.func_74764_b("GlobalPlayerLimit")) {
            globalPlayerLimit = nbt.func_74762_e("GlobalPlayerLimit");
        }
        if (nbt.func_74764_b("GlobalTeamLimit")) {
            globalTeamLimit = nbt.func_74762_e("GlobalTeamLimit");
        }

        if (nbt.func_74764_b("Teams")) {
            NBTTagList teamsList = nbt.func_150295_c("Teams", 10);
            for (int i = 0; i < teamsList.func_74745_c(); i++) {
                NBTTagCompound teamNbt = teamsList.func_150305_b(i);
                Team team = Team.readFromNBT(teamNbt);
                teams.put(team.getColor(), team);
                // A UUID listed in two teams ends up mapped to whichever team is read last.
                for (UUID member : team.getMembers()) {
                    playerTeams.put(member, team.getColor());
                }
            }
        }
    }
}
